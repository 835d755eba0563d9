/*
 * Describes one weather query: one location or a list of them, whether current conditions are
 * wanted, an optional date, a number of forecast days and the hours between entries. Instances
 * come only from the static factories. Each factory picks the flags through a private constructor,
 * and some then overwrite hoursPeriod, which isDetailed and isFourDayTime compare against
 * WeatherConst constants. Flags for fault, emergency and start time are changed after creation and
 * take no part in equals or hashCode.
 */
package com.vm.weather.model;

import com.vm.location.GeoLocation;
import com.vm.time.ICalendar;
import com.vm.weather.WeatherConst;

import java.io.Serializable;
import java.util.List;

public class WeatherRequest implements Serializable, WeatherConst {

	private static final long serialVersionUID = -2325604876925322955L;

	// true=current weather, false=weather for date
	private boolean current = true;

	private GeoLocation location;

	private List<GeoLocation> locations;

	// if set weather for this date will be returned
	private ICalendar date = null;

	// days of forecast
	private int forecastDays = 0;

	// period of weather info, in hours
	private int hoursPeriod = 24;

	// if true, only weather details will be returned for specified day
	private boolean singleDateWeatherRequest = false;

	// set whenever a date is given
	private String formattedDate = null;

	// if true climate averages will be returned
	private boolean includeClimate = false;

	private boolean faulted = false;

	private boolean past = false;

	private boolean emergency = false;

	private WeatherRequest() {
	}

	/**
	 * Only this constructor stores a date, and it formats that date once here, so formattedDate is
	 * non-null exactly when date is non-null.
	 */
	private WeatherRequest(GeoLocation location, boolean current, ICalendar date,
			int forecastDays, boolean singleDayWeatherRequest) {
		this.location = location;
		this.current = current;
		this.date = date;
		if (date != null)
			formattedDate = getFormattedDate(date);
		this.forecastDays = forecastDays;
		this.singleDateWeatherRequest = singleDayWeatherRequest;
	}

	/**
	 * Leaves location, date and formattedDate null, so getLocation returns null here and
	 * isMultiLocation is true only when the given list is non-null.
	 */
	private WeatherRequest(List<GeoLocation> locations, boolean current) {
		this.locations = locations;
		this.current = current;
	}

	public static WeatherRequest current(GeoLocation location) {
		return new WeatherRequest(location, true, null, 0, false);
	}
	
	public static WeatherRequest current(List<GeoLocation> locations) {
		return new WeatherRequest(locations, true);
	}
	
	/**
	 * A single-date request keeps the default 24-hour period.
	 */
	public static WeatherRequest forecast(GeoLocation location, ICalendar date) {
		return new WeatherRequest(location, false, date, 0, true);
	}
	
	public static WeatherRequest detailedForecast(GeoLocation location, ICalendar date) {
		WeatherRequest req = new WeatherRequest(location, false, date, 0, true);
		req.hoursPeriod = DETAILED_HOURS_PERIOD;
		return req;
	}

	/**
	 * Passing a day count turns off the single-date flag, so this asks for a span of days rather
	 * than one day.
	 */
	public static WeatherRequest detailedForecast(GeoLocation location, ICalendar date, int days) {
		WeatherRequest req = new WeatherRequest(location, false, date, days, false);
		req.hoursPeriod = DETAILED_HOURS_PERIOD;
		return req;
	}

	public static WeatherRequest hourlyForecast(GeoLocation location, ICalendar date) {
		return hourlyForecast(location, date, HOURLY_PERIOD);
	}

	public static WeatherRequest hourlyForecast(GeoLocation location, ICalendar date, int period) {
		WeatherRequest req = new WeatherRequest(location, false, date, 0, true);
		req.hoursPeriod = period;
		return req;
	}

	public static WeatherRequest hourlyForecast(GeoLocation location, ICalendar date, int days, int period) {
		WeatherRequest req = new WeatherRequest(location, false, date, days, false);
		req.hoursPeriod = period;
		return req;
	}

	/**
	 * Current conditions plus forecastDays days at the default 24-hour period.
	 */
	public static WeatherRequest currentWithForecast(GeoLocation location, ICalendar date, int forecastDays) {
		return new WeatherRequest(location, true, date, forecastDays, false);
	}
	
	public static WeatherRequest currentWithForecast(GeoLocation location, ICalendar date, int forecastDays, boolean fourDayTime) {
		WeatherRequest req = new WeatherRequest(location, true, date, forecastDays, false);
		if (fourDayTime)
			req.hoursPeriod = FOUR_DAY_TIME_HOURS_PERIOD;
		return req;
	}

	public static WeatherRequest currentWithDetailedForecast(GeoLocation location, ICalendar date, int forecastDays) {
		WeatherRequest req = new WeatherRequest(location, true, date, forecastDays, false);
		req.hoursPeriod = DETAILED_HOURS_PERIOD;
		return req;
	}

	public static WeatherRequest forecast(GeoLocation location, ICalendar date, boolean fourDayTime) {
		return forecast(location, date, 0, fourDayTime);
	}
	
	/**
	 * Single-date only when days is 0. For example, forecast(loc, d, 0, true) gives a single-date
	 * request with the four-day-time period, while days = 3 gives a three-day request.
	 */
	public static WeatherRequest forecast(GeoLocation location, ICalendar date, int days, boolean fourDayTime) {
		WeatherRequest req = new WeatherRequest(location, false, date, days, (days == 0));
		if (fourDayTime)
			req.hoursPeriod = FOUR_DAY_TIME_HOURS_PERIOD;
		return req;		
	}
	
	public static WeatherRequest past(GeoLocation location, ICalendar date) {
		return past(location, date, DETAILED_HOURS_PERIOD);
	}
	
	/**
	 * The past flag is set after construction, so it sits alongside the non-current, single-date
	 * shape shared with forecast.
	 */
	public static WeatherRequest past(GeoLocation location, ICalendar date, int hours) {
		WeatherRequest req = new WeatherRequest(location, false, date, 0, true);
		req.hoursPeriod = hours;
		req.past = true;
		return req;		
	}

	public GeoLocation getLocation() {
		return location;
	}

	public List<GeoLocation> getLocations() {
		return locations;
	}
	
	public boolean needCurrent() {
		return current;
	}

	public boolean isSingleDateWeatherRequest() {
		return singleDateWeatherRequest;
	}

	public ICalendar getDate() {
		return date;
	}

	public int getForecastDays() {
		return forecastDays;
	}

	public int getHoursPeriod() {
		return hoursPeriod;
	}
	
	/**
	 * True for both the detailed and the hourly period, so every hourlyForecast request made with
	 * the default period also counts as detailed.
	 */
	public boolean isDetailed() {
		return hoursPeriod == DETAILED_HOURS_PERIOD || hoursPeriod == HOURLY_PERIOD;
	}

	public boolean isFourDayTime() {
		return hoursPeriod == FOUR_DAY_TIME_HOURS_PERIOD;
	}

	public String getFormattedDate() {
		return formattedDate;
	}

	/**
	 * Formats with DATE_FORMAT from WeatherConst and dereferences date, so it needs a non-null
	 * argument.
	 */
	public String getFormattedDate(ICalendar date) {
		return date.format(DATE_FORMAT);
	}

	/**
	 * Returns this so it can be chained, e.g. WeatherRequest.current(loc).setIncludeClimate(true).
	 */
	public WeatherRequest setIncludeClimate(boolean includeClimate) {
		this.includeClimate = includeClimate;
		return this;
	}

	public boolean isIncludeClimate() {
		return includeClimate;
	}
	
	public boolean isFaulted() {
		return faulted;
	}
	
	public void setFaulted() {
		this.faulted = true;
	}
	
	public void resetFault() {
		this.faulted = false;
	}

	public boolean isPast() {
		return past;
	}
	
	public boolean isMultiLocation() {
		return locations != null;
	}

	public void setEmergency(boolean emergency) {
		this.emergency = emergency;
	}

	public boolean isEmergency() {
		return emergency;
	}
	
	/**
	 * Milliseconds since the epoch, set by onStart; it stays 0 until onStart is called.
	 */
	private long startTime;
	
	public void onStart() {
		startTime = System.currentTimeMillis();
	}
	
	public long getStartTime() {
		return startTime;
	}
	
	/**
	 * For a single-location request this calls getAreaName on the location, so that location must
	 * be non-null.
	 */
	public String getLocationDebugName() {
		return isMultiLocation() ? "multiple locations" : getLocation().getAreaName();
	}
	
	/**
	 * 1231 and 1237 are the values Boolean.hashCode gives for true and false. The date contributes
	 * through formattedDate, which the constructor fills whenever date is non-null.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((current) ? 1231 : 1237);
		result = prime * result + ((date == null) ? 0 : formattedDate.hashCode());
		result = prime * result + forecastDays;
		result = prime * result + hoursPeriod;
		result = prime * result + ((includeClimate) ? 1231 : 1237);
		result = prime * result + ((location == null) ? 0 : location.hashCode());
		result = prime * result + ((locations != null) ? locations.hashCode() : 0);
		result = prime * result + ((singleDateWeatherRequest) ? 1231 : 1237);
		// Same values as the other booleans, with the test written the other way round.
		result = prime * result + (!past ? 1237 : 1231);
		return result;
	}

	/**
	 * Compares the query fields in the same set that hashCode uses. Dates are matched by
	 * compareDate rather than equals. The fault, emergency and start time state are ignored, so
	 * two requests that differ only in those are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		WeatherRequest other = (WeatherRequest) obj;
		if (current != other.current)
			return false;
		if (date == null) {
			if (other.date != null)
				return false;
		} else if (date.compareDate(other.date) != 0)
			return false;
		if (forecastDays != other.forecastDays)
			return false;
		if (hoursPeriod != other.hoursPeriod)
			return false;
		if (includeClimate != other.includeClimate)
			return false;
		if (location == null) {
			if (other.location != null)
				return false;
		} else if (!location.equals(other.location))
			return false;
		if (locations == null) {
			if (other.locations != null)
				return false;
		} else if (!locations.equals(other.locations))
			return false;
		if (singleDateWeatherRequest != other.singleDateWeatherRequest)
			return false;
		if (past != other.past)
			return false;
		return true;
	}

}
