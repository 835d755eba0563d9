package com.vm.weather;

import com.vm.weather.model.LocationWeather;
import com.vm.weather.model.WeatherRequest;

/**
 * Receives results and failures for a weather request.
 */
public interface WeatherProviderCallback {
	
	/**
	 * Receives a weather result.
	 */
	void onWeatherRetrieved(LocationWeather weather);
	/**
	 * @return True in case request needs to be ignored.
	 */
	boolean onWeatherRequestFailed(WeatherRequest  request);
}
