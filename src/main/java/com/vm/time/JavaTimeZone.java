/*
 * Holds a java.util.TimeZone for JavaCalendar to unwrap when it switches zone.
 */
package com.vm.time;

import java.util.TimeZone;

public class JavaTimeZone implements ITimeZone {

	private final TimeZone timeZone;

	public JavaTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}

	public TimeZone getTimeZone() {
		return timeZone;
	}
}
