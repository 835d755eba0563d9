/*
 * Connects six groups of settings to the stage. Each setter parses its JSON into a new settings
 * object stored in a field. Once the stage exists, the setter queues the matching apply method,
 * which reads that field when it runs. Weather settings also control retrieval: with weather
 * purchased, turning weather on starts retrieval and turning it off stops it.
 */
package com.vm.oldclock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.vm.clock.ClocksSettings;
import com.vm.common.Log;
import com.vm.libgdx.GdxWallpaperStage;
import com.vm.libgdx.util.LibGdxLogger;
import com.vm.libgdx.weather.GdxWeatherWallpaper;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.oldclock.settings.OldClockSpeedSettings;
import com.vm.settings.ParallaxSettings;
import com.vm.settings.SwitchSetting;
import com.vm.settings.ThemeSettings;

/**
 * The old clock wallpaper. Each setting comes as the JSON string its settings dialog stores; it is
 * applied on the render thread, or at create when it came earlier. The platform start supplies
 * the location and weather providers.
 */
public abstract class OldClockWallpaper extends GdxWeatherWallpaper implements OldClockConst {

	/**
	 * Defaults built without JSON, so create has something to apply even if no setter ran first.
	 */
	private ThemeSettings themeSettings = new ThemeSettings(getJsonFactory());
	private ClocksSettings clocksSettings = new ClocksSettings(getJsonFactory());
	private OldClockSpeedSettings speedSettings = new OldClockSpeedSettings(getJsonFactory());
	private WeatherSettings weatherSettings = new WeatherSettings(getJsonFactory());
	private SwitchSetting scrollSettings = new SwitchSetting(getJsonFactory());
	private ParallaxSettings parallaxSettings = new ParallaxSettings(getJsonFactory());

	@Override
	protected GdxWallpaperStage createStage(Viewport viewport) {
		return new OldClockStage(viewport, getScale());
	}

	@Override
	protected float getScale() {
		return SCALE;
	}

	@Override
	protected float getPrototypeWidth() {
		return PROTOTYPE_WIDTH;
	}

	@Override
	protected float getPrototypeHeight() {
		return PROTOTYPE_HEIGHT;
	}

	private OldClockStage getOldClockStage() {
		// The cast holds because createStage builds an OldClockStage. getStage is null until
		// create has run.
		return (OldClockStage) getStage();
	}

	@Override
	public void create() {
		// Set before super.create, so messages from building the stage already go through
		// LibGdxLogger.
		Log.setLogger(new LibGdxLogger());
		super.create();
		applyThemeSettings();
		applyClocksSettings();
		applySpeedSettings();
		applyScrollSettings();
		applyParallaxSettings();
		// Calls the stage directly rather than applyWeatherSettings, so create neither starts nor
		// stops weather retrieval.
		getOldClockStage().applyWeatherSettings(weatherSettings);
	}

	/**
	 * Runs the action on the render thread once the stage exists; before that, create applies
	 * every setting.
	 */
	private void apply(Runnable action) {
		// Without a stage only the field changes. A queued action reads the field when it runs, so
		// several quick changes all apply the latest value.
		if (getStage() != null) {
			Gdx.app.postRunnable(action);
		}
	}

	public void setThemeSettings(String json) {
		themeSettings = new ThemeSettings(getJsonFactory(), json);
		apply(this::applyThemeSettings);
	}

	public void setClocksSettings(String json) {
		clocksSettings = new ClocksSettings(getJsonFactory(), json);
		apply(this::applyClocksSettings);
	}

	public void setSpeedSettings(String json) {
		speedSettings = new OldClockSpeedSettings(getJsonFactory(), json);
		apply(this::applySpeedSettings);
	}

	public void setWeatherSettings(String json) {
		weatherSettings = new WeatherSettings(getJsonFactory(), json);
		apply(this::applyWeatherSettings);
	}

	public void setScrollSettings(String json) {
		scrollSettings = new SwitchSetting(getJsonFactory(), json);
		apply(this::applyScrollSettings);
	}

	public void setParallaxSettings(String json) {
		parallaxSettings = new ParallaxSettings(getJsonFactory(), json);
		apply(this::applyParallaxSettings);
	}

	public ParallaxSettings getParallaxSettings() {
		return parallaxSettings;
	}

	private void applyThemeSettings() {
		getOldClockStage().setTheme(themeSettings.getTheme());
	}

	private void applyClocksSettings() {
		getOldClockStage().setClocksSettings(clocksSettings);
	}

	private void applySpeedSettings() {
		getOldClockStage().setSpeedSettings(speedSettings);
	}

	private void applyScrollSettings() {
		setScroll(scrollSettings.isSwitchedOn());
	}

	private void applyParallaxSettings() {
		setParallaxEnabled(parallaxSettings.isSwitchedOn());
		getStage().setParallaxEnabled(parallaxSettings.isSwitchedOn());
	}

	@Override
	protected boolean isShowWeather() {
		// Gives the latest stored value, even while its apply is still queued.
		return weatherSettings.isShowWeather();
	}

	/**
	 * Shows or hides the weather pendant; with weather purchased, turning weather on starts
	 * retrieval and turning it off stops it.
	 */
	@Override
	protected void applyWeatherSettings() {
		getOldClockStage().applyWeatherSettings(weatherSettings);
		// Without the purchase only the pendant changes, and retrieval is left as it is.
		if (isWeatherPurchased()) {
			if (isShowWeather()) {
				startRetrieveWeather();
			} else {
				stopRetrieveWeather();
			}
		}
	}
}
