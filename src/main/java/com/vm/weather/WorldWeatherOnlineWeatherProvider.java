package com.vm.weather;

import com.vm.json.JsonValuesHolderFactory;
import com.vm.network.JavaHttpDataProviderFactory;
import com.vm.task.Scheduler;
import com.vm.weather.model.WeatherRequest;

public class WorldWeatherOnlineWeatherProvider extends BaseWeatherProvider {

	public WorldWeatherOnlineWeatherProvider(boolean premium, Scheduler scheduler, JsonValuesHolderFactory jsonFactory,
			JavaHttpDataProviderFactory httpFactory) {
		super(scheduler);
	}

	@Override
	protected void processRequest(WeatherRequest request, WeatherProviderCallback callback, boolean async) {
		onProcessed(request, true, callback);
	}
}
