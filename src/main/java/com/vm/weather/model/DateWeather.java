/*
 * Holds one date's weather: an optional day-mean record, hourly records in a TreeMap keyed by
 * hour, and extended max, min and UV values. setHourlyWeather fills the map, which stays null
 * until the first record arrives. The queries read its ascending keys to check coverage of four
 * day parts bounded by the FIRST_HOUR_* constants, to find where an evenly spaced run of hours
 * starts, or to pick one record per time of day.
 */
package com.vm.weather.model;

import com.vm.weather.WeatherConst;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class DateWeather implements WeatherConst, Serializable
{
	private static final long serialVersionUID = -5102565431412815697L;
	
	private static final int NEWER_MILLIS_DIFFERENCE = 60000;
	
	private String date;
	
	private WeatherData dayMean;
	/** key is hour of day */
	private Map<Integer, WeatherData> hourly;
	
	// Extended forecast properties
	private int maxTemperature;
	private int minTemperature;
	private int uvIndex;
		
	public DateWeather(String date)
	{
		this.date = date;
	}
	
	public void setDate(String date)
	{
		this.date = date;
	}
	
	public String getDate()
	{
		return date;
	}
	
	public void setDayMeanWeather(WeatherData value)
	{
		dayMean = value;
	}
	
	public boolean hasDayMean()
	{
		return dayMean != null;
	}
	
	public WeatherData getDayMean()
	{
		return dayMean;
	}
	
	/**
	 * The TreeMap keeps keys in ascending order, which the later scans rely on. The value's own
	 * hour is overwritten with the key, and a repeated hour replaces the earlier record.
	 */
	public void setHourlyWeather(int hour, WeatherData value)
	{
		if (hourly == null) {
			hourly = new TreeMap<Integer, WeatherData>();
		}
		value.setHour(hour);
		hourly.put(hour, value);
	}
	
	public boolean hasFourHourly()
	{
		boolean result = false;
		if (hourly != null) {
			boolean hasNight = false, hasMorning = false, hasDay = false, hasEvening = false;
			for (Integer hour: hourly.keySet()) {
				// Bounds are tested in ascending order, so each hour counts for the first part
				// whose upper bound exceeds it.
				if (hour < FIRST_HOUR_MORNING) {
					hasNight = true;
				}
				else if (hour < FIRST_HOUR_DAY) {
					hasMorning = true;
				}
				else if (hour < FIRST_HOUR_EVENING) {
					hasDay = true;
				}
				else if (hour < FIRST_HOUR_NIGHT) {
					hasEvening = true;
				}
			}
			result = hasNight && hasMorning && hasDay && hasEvening;
		}
		return result;
	}
	
	/**
	 * Hour periods above 1 need more than 4 hourly records to count as detailed, and the rest
	 * need more than 8. For example, 6 records pass for period 3 but fail for period 1.
	 */
	public boolean hasDetailedHourly(int hoursPeriod)
	{
		boolean result = true;
		if (hourly == null) {
			result = false;
		}
		else if (hoursPeriod > 1) {
			if (hourly.size() <= 4) {
				result = false;
			}
		}
		else if (hourly.size() <= 8) {
			result = false;
		}
		return result;
	}
	
	public WeatherData getHourly(int hourKey)
	{
		return hourly != null ? hourly.get(hourKey) : null;
	}
	
	/**
	 * @return number of detailed forecast records
	 */
	public int getRawHourlyCount()
	{
		return hourly != null ? hourly.size() : 0;
	}
	
	public int getFirstDetailedHour()
	{
		if (hourly != null) {
			Set<Integer> hours = hourly.keySet();
			// When hours 2 and 5 are both present, the default is returned at once, without
			// scanning.
			if (hours.contains(2) && hours.contains(5)) {
				return DEFAULT_FIRST_HOUR;
			}
			
			int firstHour = -1;
			int previousHour = -1;
			// The first key is the anchor. A later key returns the anchor when it lies exactly
			// DETAILED_HOURS_PERIOD after it, or returns the previous key when that gap separates
			// the previous and current keys. If the period were 3, hours 1, 7, 10 would return 7.
			for (int hour: hours) {
				if (firstHour >= 0) {
					if (hour - firstHour == DETAILED_HOURS_PERIOD) {
						return firstHour;
					}
					else if (previousHour != firstHour && hour - previousHour == DETAILED_HOURS_PERIOD) {
						return previousHour;
					}
				}
				else {
					firstHour = hour;
				}
				previousHour = hour;
			}
		}
		return DEFAULT_FIRST_HOUR;
	}
	
	public WeatherData getHourly(TimeOfDay timeOfDay)
	{
		WeatherData result = null;
		if (hourly != null) {
			WeatherData candidate;
			for (int hour: hourly.keySet()) {
				candidate = null;
				if (hour < FIRST_HOUR_MORNING) {
					if (TIME_NIGHT.equals(timeOfDay)) {
						candidate = hourly.get(hour);
					}
				}
				else if (hour < FIRST_HOUR_DAY) {
					if (TIME_MORNING.equals(timeOfDay)) {
						candidate = hourly.get(hour);
					}
				}
				else if (hour < FIRST_HOUR_EVENING) {
					if (TIME_DAY.equals(timeOfDay)) {
						candidate = hourly.get(hour);
					}
				}
				else if (hour < FIRST_HOUR_NIGHT) {
					if (TIME_EVENING.equals(timeOfDay)) {
						candidate = hourly.get(hour);
					}
				}
				
				if (candidate != null) {
					if (result == null) {
						result = candidate;
					}
					else {
						// Note: find most recent forecast
						long millisDiff = candidate.getTimeRetrieved() - result.getTimeRetrieved();
						// Keys ascend, so a later-hour candidate replaces the pick only when it
						// was retrieved more than NEWER_MILLIS_DIFFERENCE (one minute) later.
						// Against a pick retrieved at t, a candidate at t+30000 ms is ignored and
						// one at t+90000 ms wins, so equal times keep the earliest hour.
						if (millisDiff > NEWER_MILLIS_DIFFERENCE) {
							result = candidate;
						}
					}
				}
			}
		}
		
		return result;
	}
	
	public int getMaxTemperature()
	{
		return maxTemperature;
	}
	
	public void setMaxTemperature(int value)
	{
		maxTemperature = value;
	}
	
	public int getMinTemperature()
	{
		return minTemperature;
	}
	
	public void setMinTemperature(int value)
	{
		minTemperature = value;
	}
	
	public int getUvIndex()
	{
		return uvIndex;
	}
	
	public void setUvIndex(int value)
	{
		uvIndex = value;
	}
	
}
