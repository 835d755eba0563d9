/*
 * Decides whether it is day at a location by computing civil sunrise and sunset for the date in
 * the location's time zone and comparing minutes of the day. The overloads fill in missing inputs
 * in a chain: current time from the location, the default calendar factory, then a calculator. The
 * four-argument form does the comparison.
 */
package com.vm.astronomy;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;
import com.vm.location.GeoLocation;
import com.vm.location.GeoLocationUtil;
import com.vm.time.ICalendar;
import com.vm.time.ICalendarFactory;
import com.vm.time.JavaCalendarFactory;

public class AstronomyUtil {

	public static SunriseSunsetCalculator getSunCalculator(GeoLocation geoLocation) {
		return getSunCalculator(geoLocation, JavaCalendarFactory.get());
	}

	public static SunriseSunsetCalculator getSunCalculator(GeoLocation geoLocation, ICalendarFactory calendarFactory) {
		return new SunriseSunsetCalculator(new Location(geoLocation.getLatitude(), geoLocation.getLongitude()), GeoLocationUtil.getTimeZone(geoLocation, calendarFactory));
	}
	
	public static boolean isDay(GeoLocation geoLocation) {
		return isDay(geoLocation, JavaCalendarFactory.get());
	}
	
	public static boolean isDay(GeoLocation geoLocation, ICalendarFactory calendarFactory) {
		return isDay(geoLocation, GeoLocationUtil.getCurrentTime(geoLocation, calendarFactory), calendarFactory);
	}
	
	public static boolean isDay(GeoLocation geoLocation, ICalendar time) {
		return isDay(geoLocation, time, getSunCalculator(geoLocation));
	}
	
	public static boolean isDay(GeoLocation geoLocation, ICalendar time, ICalendarFactory calendarFactory) {
		return isDay(geoLocation, time, getSunCalculator(geoLocation, calendarFactory));
	}
	
	public static boolean isDay(GeoLocation geoLocation, ICalendar time, SunriseSunsetCalculator calculator) {
		return isDay(geoLocation, time, calculator.getCivilSunriseCalendarForDate(time), calculator.getCivilSunsetCalendarForDate(time));
	}
	
	/**
	 * Compares minutes since midnight; for example, sunrise 360, sunset 1080 and time 720 gives
	 * day. The sunrise minute itself counts as night and the sunset minute as day.
	 */
	public static boolean isDay(GeoLocation geoLocation, ICalendar time, ICalendar sunrise, ICalendar sunset) {
		boolean isDay;
		if (sunrise != null && sunset != null) {
			float minute = time.getDayMinutes();
			float sunriseMinute = sunrise.getDayMinutes();
			float sunsetMinute = sunset.getDayMinutes();
			if (sunriseMinute < sunsetMinute) {
				isDay = minute > sunriseMinute && minute <= sunsetMinute;
			} else {
				isDay = minute > sunriseMinute || minute <= sunsetMinute;
			}
		} else {
			// No sunrise/sunset (polar day or night): guess by season, inverted outside the northern hemisphere
			isDay = Math.abs(6 - time.getMonth()) <= 3;
			// Latitude 0 also takes the inverted branch.
			if (!(geoLocation.getLatitude() > 0)) {
				isDay = !isDay;
			}
		}
		return isDay;
	}
	
	
}
