/*
 * Presentation helpers for weather: compass names for wind degrees, icon names chosen by day or
 * night through AstronomyUtil, area names with a nearest-location fallback, readable state names,
 * UV index groups, and date helpers working from the location's current time.
 */
package com.vm.weather;

import com.vm.astronomy.AstronomyUtil;
import com.vm.location.GeoLocation;
import com.vm.location.GeoLocationUtil;
import com.vm.time.ICalendar;
import com.vm.time.ICalendarFactory;
import com.vm.util.StringUtil;
import com.vm.weather.model.LocationWeather;
import com.vm.weather.model.WeatherData;
import com.vm.weather.model.WeatherStateExt;

public class WeatherUtil {

	private static String[] WIND_DIRECTION_NAMES = {
			"north", "north-east", "east", "south-east",
			"south", "south-west", "west", "north-west"
	};

	private static String[] WIND_DIRECTION_SHORT_NAMES = {
			"N", "NE", "E", "SE",
			"S", "SW", "W", "NW"
	};

	public static String getWindDirectionText(int degrees) {
		// Shifting by half a 45-degree sector centres each name on its direction: 350 gives 372.5
		// % 360 = 12.5, index 0, north; 100 gives 122.5, index 2, east.
		double angle = (degrees + 22.5) % 360;
		int index = (int)((angle)/45);
		return WIND_DIRECTION_NAMES[index];
	}

	/**
	 * Same sector mapping as getWindDirectionText, returning the abbreviation.
	 */
	public static String getWindDirectionShortText(int degrees) {
		double angle = (degrees + 22.5) % 360;
		int index = (int)((angle)/45);
		return WIND_DIRECTION_SHORT_NAMES[index];
	}

	public static String getCurrentStateIconName(WeatherData weatherData, GeoLocation location) {
		return getWeatherStateIconName(weatherData, AstronomyUtil.isDay(location));
	}

	public static String getCurrentStateIconName(WeatherData weatherData, GeoLocation location, ICalendarFactory calendarFactory) {
		return getWeatherStateIconName(weatherData, AstronomyUtil.isDay(location, calendarFactory));
	}

	public static String getCurrentStateIconName(WeatherData weatherData, GeoLocation location, ICalendar time, ICalendarFactory calendarFactory) {
		return getWeatherStateIconName(weatherData, AstronomyUtil.isDay(location, time, calendarFactory));
	}

	public static String getDayMeanStateIconName(WeatherData dayMean) {
		return dayMean.getWeatherStateExt().getWeatherIconName(true);
	}

	public static String getWeatherStateIconName(WeatherData weatherData, boolean day) {
		return weatherData.getWeatherStateExt().getWeatherIconName(day, weatherData.isCloudy());
	}

	public static String getAreaName(LocationWeather locationWeather) {
	  String name = locationWeather.getLocation().getAreaName();
	  // Falls back to the nearest location's area name only when the location's own is null; the
	  // result can still be null.
	  if (name == null && locationWeather.getNearestLocation() != null) {
	    name = locationWeather.getNearestLocation().getAreaName();
    }
    return name;
	}

	public static String getWeatherStateDisplayName(WeatherStateExt state) {
		// Splits the enum name before each uppercase letter and lowercases the later words, so a
		// name such as PartlyCloudy becomes "Partly cloudy".
		String[] words = state.name().split("(?=\\p{Upper})");

		StringBuilder sb = new StringBuilder(words[0]);
		for (int i = 1, n = words.length; i < n; i++) {
			sb.append(" ").append(words[i].toLowerCase());
		}
		return StringUtil.capitalizeFirstLetter(sb.toString().trim());
	}
	
	/**
	 * Five groups: below 3 gives 0, 3 to 5 gives 1, 6 and 7 give 2, 8 to 10 give 3, 11 and above
	 * give 4; for example 7 gives 2.
	 */
	public static int getUvIndexGroup(int uvIndex) {
		int group;
		if (uvIndex < 3) {
			group = 0;
		} else if (uvIndex < 6) {
			group = 1;
		} else if (uvIndex < 8) {
			group = 2;
		} else if (uvIndex < 11) {
			group = 3;
		} else {
			group = 4;
		}
		return group;
	}

	/**
	 * With days 5 it checks today+4; if that forecast is missing and yesterday's exists, yesterday
	 * is returned, otherwise the location's current time.
	 */
	public static ICalendar getFirstForecastDate(LocationWeather locationWeather, int days, ICalendarFactory calendarFactory) {
		ICalendar now = GeoLocationUtil.getCurrentTime(locationWeather.getLocation(), calendarFactory);
		ICalendar time = now.createCopy();

		time.addDays(days-1);
		if (!locationWeather.hasDateForecast(time)) {
			time = now.createCopy();
			time.addDays(-1);

			if (locationWeather.hasDateForecast(time)) {
				now = time;
			}
		}

		return now;
	}

  public static ICalendar getDate(String formatted, GeoLocation location, ICalendarFactory calendarFactory) {
    ICalendar date = GeoLocationUtil.getCurrentTime(location, calendarFactory);
    // Takes the dash-separated parts as year, month and day and passes day, month minus one and
    // year to setDate; fewer than three parts throw ArrayIndexOutOfBoundsException.
    String[] parts = formatted.split("-");

    date.setDate(Integer.valueOf(parts[2]), Integer.valueOf(parts[1]) - 1, Integer.valueOf(parts[0]));

    return date;
  }
}
