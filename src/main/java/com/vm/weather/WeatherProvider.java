/*
 * Contract for a weather source: cached lookup, a shared or per-call callback, queued, per-call
 * and syncGet fetches, fault rechecking, periodic scheduling and teardown, implemented by
 * BaseWeatherProvider.
 */
package com.vm.weather;

import com.vm.location.GeoLocation;
import com.vm.weather.model.LocationWeather;
import com.vm.weather.model.WeatherRequest;

public interface WeatherProvider {

	LocationWeather getCached(GeoLocation location);
	
	void setCallback(WeatherProviderCallback  callback);
	void removeCallback(WeatherProviderCallback  callback);
	void onDestroy();

	void checkFaults();
	void get(WeatherRequest  request, boolean update);
	void get(WeatherRequest  request, boolean update, WeatherProviderCallback  callback);
	void syncGet(WeatherRequest  request, boolean update, WeatherProviderCallback  callback);

	void schedule(WeatherRequest request, int periodSec);
	void stopSchedule();

}
