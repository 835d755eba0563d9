/*
 * Hands out one shared factory, made on the first get, that builds JavaCalendar objects for the
 * current time and JavaTimeZone objects from a zone id or a minute offset.
 */
package com.vm.time;

import com.vm.util.FormatUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Lazy singleton making JavaCalendar and JavaTimeZone instances.
 */
public class JavaCalendarFactory implements ICalendarFactory {

	private static JavaCalendarFactory instance;

	public static JavaCalendarFactory get() {
		if (instance == null) {
			instance = new JavaCalendarFactory();
		}
		return instance;
	}

	private JavaCalendarFactory() {
	}

	@Override
	public ICalendar createCurrentTime() {
		return new JavaCalendar();
	}

	@Override
	public ICalendar createCurrentTime(String timeZoneId) {
		return new JavaCalendar(Calendar.getInstance(TimeZone.getTimeZone(timeZoneId)));
	}

	@Override
	public ITimeZone createTimeZone(String timeZoneId) {
		// TimeZone.getTimeZone falls back to GMT for an id it does not know, so the id is checked
		// against the available ones first, and an unknown id gives null.
		return Arrays.asList(TimeZone.getAvailableIDs()).contains(timeZoneId)
				? new JavaTimeZone(TimeZone.getTimeZone(timeZoneId)) : null;
	}

	@Override
	public ITimeZone createTimeZone(int offsetMinutes) {
		// For -90 the offset is -5400000 ms and the id is built from "-", hours 1 and minutes 30.
		return new JavaTimeZone(new SimpleTimeZone(offsetMinutes * 60000, "GMT"
				+ (offsetMinutes < 0 ? "-" : "+") + FormatUtil.format(Math.abs(offsetMinutes) / 60, 2) + ":"
				+ FormatUtil.format(Math.abs(offsetMinutes) % 60, 2)));
	}
}
