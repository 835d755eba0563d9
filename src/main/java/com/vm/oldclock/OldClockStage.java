package com.vm.oldclock;

import com.badlogic.gdx.utils.viewport.Viewport;
import com.vm.libgdx.weather.GdxWeatherWallpaperStage;
import com.vm.weather.model.LocationWeather;

public class OldClockStage extends GdxWeatherWallpaperStage {

	public OldClockStage(Viewport viewport, float scale) {
		super(viewport, scale);
	}

	@Override
	public void showWeather(LocationWeather weather) {
	}
}
