/*
 * Scheduled task whose Serializable data is cast to a WeatherRequest; running it asks the provider
 * for fresh weather with update true, skipping the cache.
 */
package com.vm.weather;

import com.vm.task.SchedulerTask;
import com.vm.weather.model.WeatherRequest;

import java.io.Serializable;

public class WeatherProviderTask implements SchedulerTask {

	private WeatherRequest  request;
	private WeatherProvider provider;
	
	public WeatherProviderTask(Serializable params, WeatherProvider provider) {
		this.request = (WeatherRequest ) params;
		this.provider = provider;
	}
	
	@Override
	public void run() {
		provider.get(request, true);
	}

}
