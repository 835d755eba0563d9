/*
 * Holds one weather record, used for current conditions, day means and hourly forecasts. It stores
 * weather state, temperatures, pressure, humidity, precipitation, wind, fog, visibility, cloud
 * cover and chance of precipitation. It also keeps the hour and the retrieval time that
 * DateWeather uses to place and rank hourly records. Constructors set defaults such as a 6 km/h
 * wind, and the copy constructor duplicates measurements from another record.
 */
package com.vm.weather.model;

import java.io.Serializable;

import com.vm.weather.WeatherConst;

public class WeatherData implements Serializable
{
	private static final long serialVersionUID = 1629956179958453194L;
	
	/**
	 * Milliseconds from setRetrievedNow; it stays 0 until that call, so an unstamped record looks
	 * older than any stamped one.
	 */
	private long timeRetrieved = 0;
	/** hour of day when this is an hourly forecast */
	private int hour;

	private WeatherState weather;
	private WeatherStateExt weatherStateExt;
	private int temperature;
	/**
	 * isCloudy compares this against WeatherConst.CLOUDY_THRESHOLD, and equality counts as cloudy.
	 */
	private int cloudsCover;
	/** in C */
	private int feelsLikeTemperature;

	/** in hPa */
	private int pressure;
	private int humidity;
	/** precipitation in millimeters */
	private float precipitation;

	/** wind speed in km/h, default is 6 km/h (1.667 m/s) */
	private int windSpeed;
	/** wind direction */
	private int windDirection;
	/** wind gust speed in km/h */
	private int windGust;
	/** fog flag */
	private boolean fog;
	/** visibility in km */
	private int visibility;

	private int chanceOfPrecipitation;

	
	public WeatherData(WeatherState aWeatherState)
	{
		windSpeed = 6; // default wind speed
		fog = false;
		chanceOfPrecipitation = 0;
		
		timeRetrieved = 0;
		
		weather = aWeatherState;
	}

	/**
	 * Sets only the wind default and the extended state; the plain weather state stays null and
	 * the other fields keep Java defaults.
	 */
	public WeatherData(WeatherStateExt aWeatherStateExt)
	{
		windSpeed = 6;
		
		weatherStateExt = aWeatherStateExt;
	}

	public WeatherData(WeatherState aWeatherState, int theTemperature)
	{
		this(aWeatherState);
		
		temperature = theTemperature;
	}

	/**
	 * Copies the state, temperature and measurements, but not timeRetrieved, hour or
	 * weatherStateExt, so the copy has retrieval time 0, hour 0 and no extended state; a null
	 * source throws NullPointerException.
	 */
	public WeatherData(WeatherData source)
	{
		this(source.weather, source.temperature);
		
		cloudsCover = source.cloudsCover;
		feelsLikeTemperature = source.feelsLikeTemperature;
		pressure = source.pressure;
		humidity = source.humidity;
		precipitation = source.precipitation;
		windSpeed = source.windSpeed;
		windDirection = source.windDirection;
		windGust = source.windGust;
		fog = source.fog;
		visibility = source.visibility;
		chanceOfPrecipitation = source.chanceOfPrecipitation;
	}

	/**
	 * DateWeather.getHourly(TimeOfDay) compares these stamps to choose among records of the same
	 * day part.
	 */
	public void setRetrievedNow()
	{
		timeRetrieved = System.currentTimeMillis();
	}
	
	public long getTimeRetrieved()
	{
		return timeRetrieved;
	}
	
	public void setHour(int value)
	{
		hour = value;
	}
	
	public int getHour()
	{
		return hour;
	}
	
	public void setWeatherState(WeatherState value)
	{
		weather = value;
	}
	
	public WeatherState getWeatherState()
	{
		return weather;
	}
	
	public void setWeatherStateExt(WeatherStateExt value)
	{
		weatherStateExt = value;
	}
	
	public WeatherStateExt getWeatherStateExt()
	{
		return weatherStateExt;
	}

	public void setCloudsCover(int value)
	{
		cloudsCover = value;
	}
	
	public int getCloudsCover()
	{
		return cloudsCover;
	}
	
	public boolean isCloudy()
	{
		return cloudsCover >= WeatherConst.CLOUDY_THRESHOLD;
	}
	
	public void setTemperature(int value)
	{
		temperature = value;
	}
	
	public int getTemperature()
	{
		return temperature;
	}
	
	public void setFeelsLikeTemperature(int value)
	{
		feelsLikeTemperature = value;
	}
	
	public int getFeelsLikeTemperature()
	{
		return feelsLikeTemperature;
	}

	public void setPressure(int value)
	{
		pressure = value;
	}
	
	public int getPressure()
	{
		return pressure;
	}
	
	public void setHumidity(int aHumidity)
	{
		humidity = aHumidity;
	}
	
	public int getHumidity()
	{
		return humidity;
	}
	
	public void setPrecipitation(float value)
	{
		precipitation = value;
	}
	
	public float getPrecipitation()
	{
		return precipitation;
	}
	
	public void setWindSpeed(int value)
	{
		windSpeed = value;
	}
	
	public int getWindSpeed()
	{
		return windSpeed;
	}
	
	public void setWindDirection(int value)
	{
		windDirection = value;
	}

	public int getWindDirection()
	{
		return windDirection;
	}
	
	public void setWindGust(int value)
	{
		windGust = value;
	}
	
	public int getWindGust()
	{
		return windGust;
	}
	
	public void setFog(boolean value)
	{
		fog = value;
	}
	
	public boolean isFog()
	{
		return fog;
	}
	
	public void setVisibility(int value)
	{
		visibility = value;
	}

	public int getVisibility()
	{
		return visibility;
	}

	public void setChanceOfPrecipitation(int value)
	{
		chanceOfPrecipitation = value;
	}
	
	public int getChanceOfPrecipitation()
	{
		return chanceOfPrecipitation;
	}
	
}
