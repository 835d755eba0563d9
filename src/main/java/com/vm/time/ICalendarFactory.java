package com.vm.time;

/**
 * Creates calendars for now and time zones by id or by offset.
 */
public interface ICalendarFactory {
	ICalendar createCurrentTime();

	ICalendar createCurrentTime(String timeZoneId);

	/**
	 * Returns null for an unknown id.
	 */
	ITimeZone createTimeZone(String timeZoneId);

	/**
	 * Fixed offset with no daylight saving; negative offsets are west of UTC.
	 */
	ITimeZone createTimeZone(int offsetMinutes);
}
