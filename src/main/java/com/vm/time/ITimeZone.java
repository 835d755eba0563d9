package com.vm.time;

import java.io.Serializable;

/**
 * A time zone that an ICalendar can be switched to.
 */
public interface ITimeZone extends Serializable {
}
