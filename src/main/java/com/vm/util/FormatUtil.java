package com.vm.util;

public class FormatUtil {

    /**
     * Formats the magnitude with integer arithmetic; 71.094 at precision 2 gives 7109, so "71.09".
     */
    public static String format(double value, int precision) {
        int dVal = (int)Math.round(Math.abs(value) * Math.pow(10f, precision));
        String v = (dVal/((int)Math.pow(10f, precision))) + ".";
        String v1 = String.valueOf(dVal%((int)Math.pow(10f, precision)));
        // Zero fraction stays "0", so 5.0 at precision 2 gives "5.0" instead of "5.00".
        if (v1.length() < precision && !"0".equals(v1)) {
            char[] chars = new char[precision - v1.length()];
            for (int i = 0; i < chars.length; i++) {
                chars[i] = '0';
            }
            v1 = new String(chars) + v1;
        }
        v+=v1;

        if (value < 0)
            v = "-" + v;
        return v;
    }

    /**
     * Left-pads with zeros to at least places digits: 7 with 2 gives "07"; longer values are
     * returned unchanged.
     */
    public static String format(int value, int places) {
        String s = String.valueOf(value);
        if (s.length() < places) {
            char[] chars = new char[places - s.length()];
            for (int i = 0; i < chars.length; i++) {
                chars[i] = '0';
            }
            s = new String(chars) + s;
        }
        return s;
    }

    public static void main(String[] args) {

        double d1 = 71.094;

        String f = FormatUtil.format(d1, 2);

        System.out.println("formatted: " + f);
    }
}
