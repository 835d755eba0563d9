package com.vm.util;

import java.util.Calendar;
import java.util.Date;

public class JavaDateUtil {

	private static final long MILLIS_IN_HOUR = 60 * 60 * 1000;

	/**
	 * Whole hours from the first date to the second, negative when the second is earlier.
	 */
	public static long getHoursDiff(Date from, Date to) {
		// Integer division truncates toward zero: 90 minutes gives 1, and minus 90 minutes gives
		// -1.
		return (to.getTime() - from.getTime()) / MILLIS_IN_HOUR;
	}

	/**
	 * Same calendar day in the default time zone.
	 */
	public static boolean isSameDay(Date date1, Date date2) {
		// Both days are taken in the JVM default zone, so the answer follows that zone.
		Calendar c1 = Calendar.getInstance();
		c1.setTime(date1);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(date2);
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}
}
