/*
 * Base stage for weather wallpapers. Subclasses draw a LocationWeather in showWeather. A flag
 * records the purchase, and onWeatherPurchased only ever sets it to true; nothing here clears it.
 */
package com.vm.libgdx.weather;

import com.badlogic.gdx.utils.viewport.Viewport;
import com.vm.libgdx.GdxWallpaperStage;
import com.vm.weather.model.LocationWeather;

public abstract class GdxWeatherWallpaperStage extends GdxWallpaperStage {

	private boolean weatherPurchased = false;

	public GdxWeatherWallpaperStage(Viewport viewport, float scale) {
		super(viewport, scale);
	}

	public void onWeatherPurchased() {
		weatherPurchased = true;
	}

	/**
	 * Apply atmospheric weather condition on screen.
	 * 
	 * @param weather
	 *            weather condition.
	 */
	public abstract void showWeather(LocationWeather weather);

	public boolean isWeatherPurchased() {
		return weatherPurchased;
	}
}
