/*
 * Callback that receives the request's location list together with the weather list for
 * multi-location requests.
 */
package com.vm.weather;

import com.vm.location.GeoLocation;
import com.vm.weather.model.LocationWeather;

import java.util.List;

public interface MultiLocationsWeatherCallback extends WeatherProviderCallback {
    void onMultiLocationsWeatherRetrieved(List<GeoLocation> locations, List<LocationWeather> weather);
}
