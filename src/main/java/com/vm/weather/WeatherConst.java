/*
 * Shared weather constants: hour periods for hourly, detailed and four-part forecasts, the first
 * hour of each day part, the four TimeOfDay values in order, a cloudiness threshold, sunrise and
 * sunset keys and a date pattern.
 */
package com.vm.weather;

import com.vm.weather.model.TimeOfDay;

public interface WeatherConst {

	public static final String TAG = "Weather";

	public static final int HOURLY_PERIOD = 1;
	public static final int DETAILED_HOURS_PERIOD = 3;
	public static final int FOUR_DAY_TIME_HOURS_PERIOD = 6;
	/**
	 * 24 / 3 gives eight detailed slots per day.
	 */
	public static final int DETAILED_HOURS_IN_DAY = 24/DETAILED_HOURS_PERIOD;
	
	public static final int DEFAULT_FIRST_HOUR = 2;
	public static final int FIRST_HOUR_NIGHT = 24;
	public static final int FIRST_HOUR_MORNING = 6;
	public static final int FIRST_HOUR_DAY = 12;
	public static final int FIRST_HOUR_EVENING = 18;

	public static final TimeOfDay TIME_NIGHT = TimeOfDay.Night;
	public static final TimeOfDay TIME_MORNING = TimeOfDay.Morning;
	public static final TimeOfDay TIME_DAY = TimeOfDay.Midday;
	public static final TimeOfDay TIME_EVENING = TimeOfDay.Evening;

	/**
	 * Listed in the same order as FIRST_HOUR_NIGHT, MORNING, DAY and EVENING (24, 6, 12, 18).
	 */
	public static final TimeOfDay[] FOUR_TIMES = new TimeOfDay[] {
			TIME_NIGHT, TIME_MORNING, TIME_DAY, TIME_EVENING
	};
	
	public static final int CLOUDY_THRESHOLD = 80;

  public static final String SUNRISE_MINUTES = "sunrise_minutes";
  public static final String SUNSET_MINUTES = "sunset_minutes";

  public static final String DATE_FORMAT = "yyyy-MM-dd";
}
