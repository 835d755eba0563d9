// Replacement for the sunrise/sunset calculator library: the served version takes java.util
// Calendar and TimeZone, while this project passes its own ICalendar and ITimeZone. Only the members
// that AstronomyUtil calls; the computation is handed on to commons-suncalc.
package com.luckycatlabs.sunrisesunset;

import com.luckycatlabs.sunrisesunset.dto.Location;
import com.vm.time.ICalendar;
import com.vm.time.ITimeZone;
import com.vm.time.JavaCalendar;
import com.vm.time.JavaTimeZone;

import org.shredzone.commons.suncalc.SunTimes;

import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Civil twilight (sun 6 degrees below the horizon) sunrise and sunset of a date at a location, in
 * the location's time zone.
 */
public class SunriseSunsetCalculator {

    private final Location location;
    private final TimeZone timeZone;

    public SunriseSunsetCalculator(Location location, ITimeZone timeZone) {
        this.location = location;
        // Only a JavaTimeZone is accepted, and any other ITimeZone fails this cast, whereas the
        // library takes any java.util.TimeZone.
        this.timeZone = ((JavaTimeZone) timeZone).getTimeZone();
    }

    /**
     * Null when the sun does not rise that day.
     */
    public ICalendar getCivilSunriseCalendarForDate(ICalendar date) {
        return toCalendar(compute(date).getRise());
    }

    /**
     * Null when the sun does not set that day.
     */
    public ICalendar getCivilSunsetCalendarForDate(ICalendar date) {
        return toCalendar(compute(date).getSet());
    }

    private SunTimes compute(ICalendar date) {
        String[] ymd = date.format("yyyy-MM-dd").split("-");
        return SunTimes.compute()
                .on(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]))
                .timezone(timeZone)
                .at(location.getLatitude(), location.getLongitude())
                .twilight(SunTimes.Twilight.CIVIL)
                .oneDay()
                .execute();
    }

    private ICalendar toCalendar(ZonedDateTime time) {
        if (time == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(time.toInstant().toEpochMilli());
        return new JavaCalendar(calendar);
    }
}
