/*
 * Collects the weather known for one location: the current condition, per-date forecasts in a map
 * keyed by the DATE_FORMAT string, the current month's climate and a 12-slot year climate array.
 * Forecast setters go through the private getDateWeather(String), which creates the map and the
 * date's DateWeather on demand. The public getters only read, returning null for unknown dates.
 * The ICalendar overloads format the date with DATE_FORMAT and reuse the String versions.
 */
package com.vm.weather.model;

import com.vm.location.GeoLocation;
import com.vm.time.ICalendar;
import com.vm.weather.WeatherConst;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LocationWeather implements WeatherConst, Serializable
{
	private static final long serialVersionUID = -7258008487196868221L;
	
	private long createdAt;
	private GeoLocation location;
	private GeoLocation nearestLocation;
	
	private WeatherData currentCondition;
	/** key is yyyy-MM-dd date format */
	private Map<String, DateWeather> forecast;
	
	private MonthClimate currentClimate;
	private MonthClimate[] yearClimate;
	
	public LocationWeather(GeoLocation location)
	{
		this.location = location;
		// Set once from the system clock when the object is built.
		createdAt = System.currentTimeMillis();
	}
	
	public GeoLocation getLocation()
	{
		return location;
	}
	
	public void setNearestLocation(GeoLocation value)
	{
		nearestLocation = value;
	}
	
	public GeoLocation getNearestLocation()
	{
		return nearestLocation;
	}
	
	public boolean hasCurrentCondition()
	{
		return currentCondition != null;
	}
	
	public boolean hasForecast()
	{
		return forecast != null && !forecast.isEmpty();
	}
	
	public boolean hasDateForecast(String dateFormatted)
	{
		return forecast != null && forecast.containsKey(dateFormatted);
	}
	
	public boolean hasDateForecast(ICalendar forDate)
	{
		return hasDateForecast(forDate.format(DATE_FORMAT));
	}
	
	/**
	 * Checks that forecasts exist for dayOne and the following days, dayCount dates in all. dayOne
	 * is advanced in place by addDays, so the caller's calendar ends on the last date checked. A
	 * null map gives false, and a dayCount of 0 or less gives true once the map exists.
	 */
	public boolean hasFirstNDays(ICalendar dayOne, int dayCount)
	{
		boolean result = false;
		if (forecast != null) {
			for (int i = 0; i < dayCount; i++) {
				if (i > 0) {
					dayOne.addDays(1);
				}
				if (! forecast.containsKey(dayOne.format(DATE_FORMAT))) {
					return result;
				}
			}
			result = true;
		}
		
		return result;
	}
	
	public WeatherData getCurrentCondition()
	{
		return currentCondition;
	}
	
	public void setCurrentCondition(WeatherData value)
	{
		currentCondition = value;
	}
	
	public void setDayMeanForecast(String forDate, WeatherData dayMean)
	{
		getDateWeather(forDate).setDayMeanWeather(dayMean);
	}
	
	public void setHourlyForecast(String forDate, int forHour, WeatherData value)
	{
		getDateWeather(forDate).setHourlyWeather(forHour, value);
	}
	
	public Set<String> getForecastDates()
	{
		return forecast != null ? forecast.keySet() : null;
	}
	
	public DateWeather getDateForecast(String forDate)
	{
		return forecast != null ? forecast.get(forDate) : null;
	}
	
	public DateWeather getDateForecast(ICalendar forDate)
	{
		return getDateForecast(forDate.format(DATE_FORMAT));
	}
	
	/**
	 * Unlike the private String overload, this never creates an entry and returns null for a
	 * missing date.
	 */
	public DateWeather getDateWeather(ICalendar forDate)
	{
		return getDateForecast(forDate);
	}
	
	private DateWeather getDateWeather(String forDate)
	{
		if (forecast == null) {
			forecast = new HashMap<String, DateWeather>();
		}
		
		DateWeather result = forecast.get(forDate);
		if (result == null) {
			result = new DateWeather(forDate);
			forecast.put(forDate, result);
		}
		return result;
	}
	
	public void setCurrentClimate(MonthClimate value)
	{
		currentClimate = value;
	}
	
	public MonthClimate getCurrentClimate()
	{
		return currentClimate;
	}
	
	/**
	 * The array is created on first use with 12 slots, so monthIndex must lie in 0 to 11 or the
	 * store throws ArrayIndexOutOfBoundsException.
	 */
	public void setMonthClimate(int monthIndex, MonthClimate value)
	{
		if (yearClimate == null) {
			yearClimate = new MonthClimate[12];
		}
		yearClimate[monthIndex] = value;
	}
	
	public MonthClimate[] getYearClimate()
	{
		return yearClimate;
	}
	
	public boolean hasYearClimate()
	{
		return yearClimate != null;
	}
	
	public long getCreatedAt()
	{
		return createdAt;
	}
}
