package com.vm.libgdx.weather;

import com.badlogic.gdx.Gdx;
import com.vm.common.Log;
import com.vm.libgdx.GdxWallpaper;
import com.vm.location.GeoLocation;
import com.vm.location.LocationProvider;
import com.vm.location.LocationProviderCallback;
import com.vm.time.JavaCalendarFactory;
import com.vm.weather.WeatherProvider;
import com.vm.weather.WeatherProviderCallback;
import com.vm.weather.model.LocationWeather;
import com.vm.weather.model.WeatherRequest;

public abstract class GdxWeatherWallpaper extends GdxWallpaper implements LocationProviderCallback, WeatherProviderCallback {

	private static final String TAG = "WeatherWallpaper";
	// interval of retrieving weather, seconds
	private static final int WEATHER_RETRIEVE_INTERVAL = 30 * 60;
	// providers
	private WeatherProvider weatherProvider;
	private LocationProvider locationProvider;
	// purchase state
	private boolean weatherPurchased = false;
	// retrieve scheduling
	private boolean weatherRetrieveScheduled = false;

	@Override
	public void create() {
		super.create();
		applyPurchasedState();
	}

	@Override
	public void dispose() {
		super.dispose();
		if (locationProvider != null) {
			locationProvider.onDestroy();
			locationProvider = null;
		}
		if (weatherProvider != null) {
			weatherProvider.onDestroy();
			weatherProvider = null;
		}
	}

	@Override
	public void resume() {
		super.resume();
		// With a weather provider, only faults are rechecked; location is requested again only
		// while no weather provider exists yet.
		if (weatherProvider != null)
			weatherProvider.checkFaults();
		else if (locationProvider != null)
			locationProvider.getWithNotify(true);
	}

	protected abstract LocationProvider createLocationProvider();

	protected abstract WeatherProvider createWeatherProvider();

	private GdxWeatherWallpaperStage getWeatherStage() {
		return (GdxWeatherWallpaperStage) getStage();
	}

	protected LocationProvider getLocationProvider() {
		if (locationProvider == null) {
			locationProvider = createLocationProvider();
			locationProvider.setCallback(this);
		}
		return locationProvider;
	}

	private WeatherProvider getWeatherProvider() {
		if (weatherProvider == null) {
			weatherProvider = createWeatherProvider();
			weatherProvider.setCallback(this);
		}
		return weatherProvider;
	}

	@Override
	public void onWeatherRetrieved(LocationWeather weather) {
		// show weather
		getWeatherStage().showWeather(weather);
	}

	@Override
	public boolean onWeatherRequestFailed(WeatherRequest request) {
		// do not reschedule weather request
		return false;
	}

	protected void requestLocation() {
		getLocationProvider().getWithNotify(true);
	}

	@Override
	public void onLocationRetrieved(GeoLocation currentLocation) {
		// Location callbacks may arrive off the render thread, so scheduling is posted to the GL
		// thread.
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				// now we have location so we can retrieve weather for it
				startRetrieveWeather();
			}
		});
	}

	/**
	 * Update weather purchase state.
	 * 
	 * @param purchased
	 *            current purchase state.
	 * @return true if purchased state is changed, false - otherwise.
	 */
	protected boolean setPurchasedState(boolean purchased) {
		boolean stateChanged = false;
		// Unchanged state returns false, so callers can skip reapplying it.
		if (purchased != weatherPurchased) {
			weatherPurchased = purchased;
			stateChanged = true;
		}
		return stateChanged;
	}


	protected void onPurchasedStateChanged() {
		// Before the stage exists the state is only stored; create applies it later through
		// applyPurchasedState.
		if (getStage() != null) {
			// if stage is created then apply purchased state
			Log.i(TAG, "stage is created, posting apply purchased state");
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					Log.i(TAG, "running posted apply purchased state");
					applyPurchasedState();
				}
			});
		} else {
			Log.i(TAG, "stage is not created yet");
			// otherwise we'll apply purchased state on creating stage
		}
	}

	protected void applyPurchasedState() {
		// A revoked purchase is stored but never undone on the stage or in retrieval here.
		if (weatherPurchased) {
			// inform weather stage about new weather purchased state
			getWeatherStage().onWeatherPurchased();
			applyWeatherSettings();
			if (isShowWeather())
				startRetrieveWeather();
		}
	}

	protected synchronized void startRetrieveWeather() {
		// The flag keeps repeated calls from scheduling twice; only stopRetrieveWeather clears it.
		if (!weatherRetrieveScheduled) {
			// Without a location this only asks for one; onLocationRetrieved calls back here once
			// it arrives.
			if (!getLocationProvider().isLocationAvailable()) {
				requestLocation();
			} else {
				// location is available - we can start weather retrieval
				WeatherRequest request = WeatherRequest.currentWithForecast(getLocationProvider().get(false),
						JavaCalendarFactory.get().createCurrentTime(), 3, true);
				// The request asks for three forecast days and is built once, so its start time
				// stays fixed for later repeats.
				getWeatherProvider().schedule(request, WEATHER_RETRIEVE_INTERVAL);
				weatherRetrieveScheduled = true;
			}
		}
	}

	protected synchronized void stopRetrieveWeather() {
		if (locationProvider != null)
			locationProvider.stopRequestingLocation();
		if (weatherProvider != null)
			weatherProvider.stopSchedule();
		weatherRetrieveScheduled = false;
	}

	protected boolean isShowWeather() {
		// override this if weather is intended to conditionally appear on screen
		return true;
	}

	protected abstract void applyWeatherSettings();

	public boolean isWeatherPurchased() {
		return weatherPurchased;
	}

}
