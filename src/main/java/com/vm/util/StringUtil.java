package com.vm.util;

public class StringUtil {

	/**
	 * True for null or no characters.
	 */
	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	/**
	 * "partly cloudy" gives "Partly cloudy"; null and "" come back as they are.
	 */
	public static String capitalizeFirstLetter(String s) {
		// Only the first character changes; the rest keeps its case.
		return isEmpty(s) ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}
}
