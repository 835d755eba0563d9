/*
 * Runs the wallpaper in a desktop window. An anonymous subclass supplies a fixed location and the
 * delegate's weather provider. It also passes resume and dispose on to the delegate after the
 * wallpaper's own handling.
 */
package com.vm.oldclock.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.vm.libgdx.weather.DesktopWeatherDelegate;
import com.vm.location.GeoLocation;
import com.vm.location.LocationProvider;
import com.vm.oldclock.OldClockWallpaper;
import com.vm.weather.WeatherProvider;

/**
 * Opens the wallpaper in a portrait window, at a fixed location, with weather through
 * DesktopWeatherDelegate.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Old Clock");
		// A window taller than it is wide, 480 by 800.
		config.setWindowedMode(480, 800);

		final DesktopWeatherDelegate weatherDelegate = new DesktopWeatherDelegate();
		final GeoLocation location = new GeoLocation(51.5074, -0.1278, "London");
		location.setTimeZoneId("Europe/London");

		new Lwjgl3Application(new OldClockWallpaper() {
			@Override
			protected LocationProvider createLocationProvider() {
				return new FixedLocationProvider(location);
			}

			@Override
			protected WeatherProvider createWeatherProvider() {
				return weatherDelegate.createWeatherProvider();
			}

			@Override
			public void resume() {
				super.resume();
				weatherDelegate.onResume();
			}

			@Override
			public void dispose() {
				// The wallpaper is torn down first, and then the delegate that supplied its
				// weather provider.
				super.dispose();
				weatherDelegate.onDestroy();
			}
		}, config);
	}
}
