package com.vm.time;

import java.io.Serializable;

/**
 * A point in time seen in a time zone.
 */
public interface ICalendar extends Serializable {
	/**
	 * Keeps the instant; only the fields read from it change to the new zone.
	 */
	void setTimeZone(ITimeZone timeZone);

	/**
	 * Minutes since midnight, with seconds as the fraction: 12:34:30 gives 754.5.
	 */
	float getDayMinutes();

	/**
	 * Independent copy: changing it leaves this calendar as it is.
	 */
	ICalendar createCopy();

	/**
	 * Negative days go back; the time of day is kept.
	 */
	void addDays(int days);

	String format(String pattern);

	/**
	 * Sets the date and keeps the time of day; month is zero-based.
	 */
	void setDate(int day, int month, int year);

	/**
	 * Compares by day only: negative, zero or positive as this date is before, on or after the
	 * other's.
	 */
	int compareDate(ICalendar other);

	/**
	 * Offset from UTC in milliseconds at this time, daylight saving included.
	 */
	int getZoneOffset();

	/**
	 * Zero-based month.
	 */
	int getMonth();
}
