/*
 * Checks JavaCalendar, which wraps java.util.Calendar, together with the factory's time zones: day
 * minutes, formatting, adding days, setting dates and zone offsets. Each test builds an instant in
 * UTC from a cleared calendar, then moves it to another zone or copies it.
 */
package com.vm.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

public class JavaCalendarTest {

    private final ICalendarFactory factory = JavaCalendarFactory.get();

    private static JavaCalendar utc(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear zeroes every field, milliseconds included; set alone would leave the current
        // milliseconds in place.
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        return new JavaCalendar(calendar);
    }

    @Test
    public void dayMinutesAndFormatFollowTheZone() {
        ICalendar time = utc(2024, Calendar.MARCH, 7, 22, 15, 30);
        time.setTimeZone(factory.createTimeZone("Asia/Kolkata"));

        // 22:15:30 UTC is 03:45:30 on the next day at +5:30, so the day minutes are 3 × 60 + 45.5
        // = 225.5.
        assertEquals(3 * 60 + 45.5f, time.getDayMinutes(), 1e-3);
        assertEquals("2024-03-08 03:45", time.format("yyyy-MM-dd HH:mm"));
        assertEquals(Calendar.MARCH, time.getMonth());
    }

    @Test
    public void addDaysAndCompareDateGoByDay() {
        ICalendar lastDay = utc(2023, Calendar.DECEMBER, 31, 23, 0, 0);
        ICalendar next = lastDay.createCopy();
        // Adding a day to the copy crosses into the next year and must leave the original day
        // unchanged.
        next.addDays(1);

        assertEquals("2024-01-01", next.format("yyyy-MM-dd"));
        assertEquals("2023-12-31", lastDay.format("yyyy-MM-dd"));
        assertTrue(next.compareDate(lastDay) > 0);
        assertTrue(lastDay.compareDate(next) < 0);
        // compareDate ignores the time of day: 23:00 and 00:05 on the same day compare as equal.
        assertEquals(0, lastDay.compareDate(utc(2023, Calendar.DECEMBER, 31, 0, 5, 0)));
    }

    @Test
    public void setDateTakesAZeroBasedMonthAndKeepsTheTime() {
        ICalendar time = utc(2020, Calendar.JANUARY, 15, 8, 30, 0);
        // Month 1 means February because months count from zero; the 08:30 time is kept.
        time.setDate(29, 1, 2024);

        assertEquals("2024-02-29 08:30", time.format("yyyy-MM-dd HH:mm"));
    }

    @Test
    public void zoneOffsetIncludesDaylightSaving() {
        ICalendar summer = utc(2024, Calendar.JULY, 1, 12, 0, 0);
        summer.setTimeZone(factory.createTimeZone("Europe/Berlin"));
        // In summer, Berlin is two hours ahead of UTC, one of those hours being daylight saving.
        assertEquals(2 * 3600000, summer.getZoneOffset());

        ICalendar byOffset = summer.createCopy();
        // An offset of -330 minutes is -5:30, so 12:00 UTC reads 06:30.
        byOffset.setTimeZone(factory.createTimeZone(-330));
        assertEquals(-330 * 60000, byOffset.getZoneOffset());
        assertEquals("06:30", byOffset.format("HH:mm"));

        // An unknown zone ID yields null.
        assertNull(factory.createTimeZone("Nowhere/Unknown"));
    }
}
