/*
 * Turns numbers into strings: a double rounded to a fixed count of decimals, and an int
 * left-padded with zeros to a minimum width.
 */
package com.vm.util;

public class FormatUtil {

    public static String format(double value, int precision) {
        // Rounds the magnitude times 10^precision, so 71.094 at precision 2 becomes 7109, which
        // splits into integer part 71 and remainder 9.
        int scaled = (int)Math.round(Math.abs(value) * Math.pow(10f, precision));
        String result = (scaled/((int)Math.pow(10f, precision))) + ".";
        String fraction = String.valueOf(scaled%((int)Math.pow(10f, precision)));
        // The remainder gets leading zeros, so 9 becomes "09" and the result is "71.09"; a zero
        // remainder stays the single digit "0".
        if (fraction.length() < precision && !"0".equals(fraction)) {
            char[] chars = new char[precision - fraction.length()];
            for (int i = 0; i < chars.length; i++) {
                chars[i] = '0';
            }
            fraction = new String(chars) + fraction;
        }
        result+=fraction;

        // The sign is added back here because the digits were built from the absolute value.
        if (value < 0)
            result = "-" + result;
        return result;
    }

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
