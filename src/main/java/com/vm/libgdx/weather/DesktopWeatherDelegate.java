/*
 * Creates a WorldWeatherOnlineWeatherProvider and wires in an OnResumeScheduler that is made on
 * first use and shared by later calls. Resume and destroy are forwarded to that scheduler only
 * once it exists.
 */
package com.vm.libgdx.weather;

import com.vm.libgdx.json.GdxJsonValuesHolderFactory;
import com.vm.libgdx.task.OnResumeScheduler;
import com.vm.network.JavaHttpDataProviderFactory;
import com.vm.weather.WeatherProvider;
import com.vm.weather.WorldWeatherOnlineWeatherProvider;

public class DesktopWeatherDelegate {

	private OnResumeScheduler scheduler;

	public WeatherProvider createWeatherProvider() {
		if (scheduler == null)
			scheduler = new OnResumeScheduler();
		return new WorldWeatherOnlineWeatherProvider(false, scheduler, GdxJsonValuesHolderFactory.get(),
				JavaHttpDataProviderFactory.get());
	}

	public void onResume() {
		if (scheduler != null)
			scheduler.onResume();
	}

	public void onDestroy() {
		if (scheduler != null)
			scheduler.stopAllTasks();
	}
}
