/*
 * Extends WeatherData with the date being forecast and the moment the object was built, which
 * isExpired compares with the current time.
 */
package com.vm.weather.model;

import com.vm.util.JavaDateUtil;

import java.util.Date;

/**
 * Forecast for specific date
 */
public class Forecast extends WeatherData
{
	private static final long serialVersionUID = -5189057322303277715L;

	/**
	 * Date of this forecast
	 */
	private Date date;
	private Date retrievedAt;
	
	public Forecast(Date forecastDate, WeatherState aWeatherState, int theTemperature, int aPressure, int aHumidity)
	{
		super(aWeatherState, theTemperature);
		setPressure(aPressure);
		setHumidity(aHumidity);
		
		date = forecastDate;
		
		// Retrieval time is the construction time, so a Forecast ages from when it is created.
		retrievedAt = new Date();
	}

	public Date getDate()
	{
		return date;
	}
	
	public boolean isExpired()
	{
		Date now = new Date();
		// Expired when JavaDateUtil reports more than 3 hours since retrieval, or when retrieval
		// and now are not the same day.
		return JavaDateUtil.getHoursDiff(retrievedAt, now) > 3
			|| ! JavaDateUtil.isSameDay(retrievedAt, now);
	}
	
}
