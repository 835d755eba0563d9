package com.vm.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * ICalendar on java.util.Calendar; formatting uses US digits and names so that date keys such as
 * yyyy-MM-dd read the same everywhere.
 */
public class JavaCalendar implements ICalendar {

	/**
	 * Mutable; createCopy clones it so copies never share state.
	 */
	private final Calendar calendar;

	/**
	 * The current time in the default time zone.
	 */
	public JavaCalendar() {
		this(Calendar.getInstance());
	}

	public JavaCalendar(Calendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public void setTimeZone(ITimeZone timeZone) {
		// the same instant: fields set but not yet computed would otherwise be read in the new zone
		long time = calendar.getTimeInMillis();
		// Takes only JavaTimeZone; any other ITimeZone throws ClassCastException.
		calendar.setTimeZone(((JavaTimeZone) timeZone).getTimeZone());
		calendar.setTimeInMillis(time);
	}

	@Override
	public float getDayMinutes() {
		// 12:34:30.500 gives 720 + 34 + 30.5 / 60 = 754.508.
		return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
				+ (calendar.get(Calendar.SECOND) + calendar.get(Calendar.MILLISECOND) / 1000f) / 60f;
	}

	@Override
	public ICalendar createCopy() {
		return new JavaCalendar((Calendar) calendar.clone());
	}

	@Override
	public void addDays(int days) {
		calendar.add(Calendar.DAY_OF_MONTH, days);
	}

	@Override
	public String format(String pattern) {
		// A new formatter each call, because SimpleDateFormat instances are not thread-safe to
		// share.
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		// Without this the text would come out in the JVM default zone instead of the calendar's.
		format.setTimeZone(calendar.getTimeZone());
		return format.format(calendar.getTime());
	}

	@Override
	public void setDate(int day, int month, int year) {
		// Lenient by default, so an out-of-range day rolls over: day 32 of month 0 becomes
		// February 1.
		calendar.set(year, month, day);
	}

	@Override
	public int compareDate(ICalendar other) {
		// Each side is read in its own zone, so one instant can fall on different days.
		Calendar c = ((JavaCalendar) other).calendar;
		int result = Integer.compare(calendar.get(Calendar.YEAR), c.get(Calendar.YEAR));
		if (result == 0) {
			result = Integer.compare(calendar.get(Calendar.DAY_OF_YEAR), c.get(Calendar.DAY_OF_YEAR));
		}
		return result;
	}

	@Override
	public int getZoneOffset() {
		// A zone at +2 hours in summer time gives 7200000 + 3600000 = 10800000.
		return calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
	}

	@Override
	public int getMonth() {
		return calendar.get(Calendar.MONTH);
	}
}
