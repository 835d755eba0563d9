/*
 * Checks AstronomyUtil.isDay for pairs of a location and a local time, at ordinary latitudes and
 * where the sun does not rise or set. A location carries either a time zone id or only an offset
 * in minutes. localTime builds the instant in a named zone using Calendar's zero-based month
 * constants.
 */
package com.vm.astronomy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vm.location.GeoLocation;
import com.vm.time.ICalendar;
import com.vm.time.JavaCalendar;

import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Day and night through the sunrise/sunset calculator replacement.
 */
public class AstronomyUtilTest {

    private static GeoLocation place(double lat, double lon, String zone) {
        GeoLocation location = new GeoLocation(lat, lon);
        location.setTimeZoneId(zone);
        return location;
    }

    private static ICalendar localTime(String zone, int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(zone));
        // clear() drops the seconds and milliseconds that getInstance fills in from the current
        // time, so the instant is exactly the given minute.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return new JavaCalendar(calendar);
    }

    @Test
    public void dayAtLocalNoonNightAtLocalMidnight() {
        GeoLocation berlin = place(52.52, 13.4, "Europe/Berlin");
        assertTrue(AstronomyUtil.isDay(berlin, localTime("Europe/Berlin", 2024, Calendar.MARCH, 20, 12, 0)));
        assertFalse(AstronomyUtil.isDay(berlin, localTime("Europe/Berlin", 2024, Calendar.MARCH, 20, 0, 30)));
        // a time zone by offset only
        GeoLocation tokyo = new GeoLocation(35.68, 139.69).setTimeZoneOffsetMinutes(9 * 60);
        // The offset is 9 * 60 = 540 minutes; the calendar still uses the named zone to fix the
        // instant.
        assertTrue(AstronomyUtil.isDay(tokyo, localTime("Asia/Tokyo", 2024, Calendar.NOVEMBER, 2, 13, 0)));
        assertFalse(AstronomyUtil.isDay(tokyo, localTime("Asia/Tokyo", 2024, Calendar.NOVEMBER, 2, 22, 0)));
    }

    @Test
    public void seasonDecidesWhereTheSunDoesNotRiseOrSet() {
        // midnight sun: no civil sunset, so June counts as day in the north
        GeoLocation tromso = place(69.65, 18.96, "Europe/Oslo");
        // Half past midnight at about 70° N in late June is expected to count as day.
        assertTrue(AstronomyUtil.isDay(tromso, localTime("Europe/Oslo", 2024, Calendar.JUNE, 21, 0, 30)));
        // polar night at noon in the south
        GeoLocation mcMurdo = place(-77.85, 166.67, "Antarctica/McMurdo");
        // Noon at about 78° S in late June is expected to count as night.
        assertFalse(AstronomyUtil.isDay(mcMurdo, localTime("Antarctica/McMurdo", 2024, Calendar.JUNE, 21, 12, 0)));
    }
}
