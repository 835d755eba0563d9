/*
 * Runs the old clock wallpaper as an Android live wallpaper. onCreateApplication maps each
 * preference key to a wallpaper setter, replays every stored value once, and then listens for
 * changes. The parallax setter also turns the gravity sensor listener on or off. Purchase changes
 * reach the wallpaper through updatePurchasedState, and home screen offsets through setXOffset.
 * onDestroy undoes these registrations and disposes the wallpaper itself.
 */
package com.vm.oldclockoplao;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.vm.android.location.FusedLocationProvider;
import com.vm.android.sensor.GravitySensorProcessor;
import com.vm.android.task.AndroidScheduler;
import com.vm.billing.BillingStandIn;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.location.LocationProvider;
import com.vm.network.JavaHttpDataProviderFactory;
import com.vm.oldclock.OldClockWallpaper;
import com.vm.settings.ParallaxSettings;
import com.vm.weather.WeatherProvider;
import com.vm.weather.WorldWeatherOnlineWeatherProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The live wallpaper: feeds the stored settings, the home screen's offsets, the gravity sensor and
 * the weather purchase state to the old clock wallpaper.
 */
public class OldClockWallpaperService extends AndroidLiveWallpaperService
        implements SharedPreferences.OnSharedPreferenceChangeListener, SensorEventListener,
        BillingStandIn.PurchaseListener {

    /**
     * Maps each preference key to the wallpaper setter it feeds; onSharedPreferenceChanged ignores
     * keys that aren't in the map.
     */
    private final Map<String, SettingSetter> setters = new HashMap<String, SettingSetter>();
    private final GravitySensorProcessor gravitySensorProcessor = new GravitySensorProcessor();
    private Wallpaper wallpaper;
    private AndroidScheduler scheduler;
    private SharedPreferences preferences;
    private SensorManager sensorManager;
    /**
     * Ensures the sensor listener is registered at most once, and unregistered only when it was
     * registered.
     */
    private boolean sensorRegistered = false;

    private interface SettingSetter {
        void set(String json);
    }

    @Override
    public void onCreateApplication() {
        super.onCreateApplication();

        // Must come before the map is filled: each method reference binds the current wallpaper
        // object, and a null one would throw.
        wallpaper = new Wallpaper();
        scheduler = new AndroidScheduler(this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        setters.put(getString(R.string.theme_settings_key), wallpaper::setThemeSettings);
        setters.put(getString(R.string.clocks_settings_key), wallpaper::setClocksSettings);
        setters.put(getString(R.string.speed_settings_key), wallpaper::setSpeedSettings);
        setters.put(getString(R.string.weather_settings_key), wallpaper::setWeatherSettings);
        setters.put(getString(R.string.scroll_setting_key), wallpaper::setScrollSettings);
        setters.put(getString(R.string.parallax_settings_key), json -> {
            wallpaper.setParallaxSettings(json);
            updateGravitySensor();
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Replays each stored value through the change handler. The stage doesn't exist yet, so
        // the setters only store the values, and create applies them.
        for (String key : setters.keySet()) {
            onSharedPreferenceChanged(preferences, key);
        }
        preferences.registerOnSharedPreferenceChangeListener(this);

        BillingStandIn.addListener(this);
        // The current state is read once here; the listener added above covers later changes.
        onWeatherPurchaseChanged(BillingStandIn.isWeatherPurchased());

        // Everything the wallpaper needs is in place before initialize hands it to libGDX.
        initialize(wallpaper, new AndroidApplicationConfiguration());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        SettingSetter setter = setters.get(key);
        if (setter != null) {
            // A key with no stored value gives null, which the setter passes on to its settings
            // constructor.
            setter.set(sharedPreferences.getString(key, null));
        }
    }

    @Override
    public void onWeatherPurchaseChanged(boolean purchased) {
        wallpaper.updatePurchasedState(purchased);
    }

    /**
     * The gravity sensor drives the parallax only while parallax is on and set to use it.
     */
    private void updateGravitySensor() {
        ParallaxSettings settings = wallpaper.getParallaxSettings();
        // Needs both switches on; for example, parallax on with the sensor off unregisters the
        // listener.
        boolean useSensor = settings.isSwitchedOn() && settings.isUseSensor();
        if (useSensor && !sensorRegistered) {
            Sensor gravity = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            // Stays false when the device has no gravity sensor or registration fails, so the next
            // call tries again.
            sensorRegistered = gravity != null
                    && sensorManager.registerListener(this, gravity, SensorManager.SENSOR_DELAY_UI);
        } else if (!useSensor && sensorRegistered) {
            sensorManager.unregisterListener(this);
            sensorRegistered = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        gravitySensorProcessor.onSensorChanged(event, wallpaper);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        // preferences is assigned after sensorManager, so a non-null value means both exist and
        // the listeners were added.
        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
            BillingStandIn.removeListener(this);
            sensorManager.unregisterListener(this);
            sensorRegistered = false;
        }
        super.onDestroy();
        // scheduler is created right after the wallpaper, so a non-null scheduler means the
        // wallpaper exists too.
        if (scheduler != null) {
            // libGDX's live wallpaper never disposes a created listener; with the render thread
            // stopped, its dispose ends the weather schedule and the location requests
            if (wallpaper.getCameraController() != null) {
                wallpaper.dispose();
            }
            // Stops any tasks still queued on the scheduler that the weather provider was given.
            scheduler.stopAllTasks();
        }
    }

    private class Wallpaper extends OldClockWallpaper implements AndroidWallpaperListener {

        @Override
        protected LocationProvider createLocationProvider() {
            return new FusedLocationProvider(OldClockWallpaperService.this);
        }

        @Override
        protected WeatherProvider createWeatherProvider() {
            // Shares the service's scheduler, which onDestroy stops.
            return new WorldWeatherOnlineWeatherProvider(false, scheduler, JavaJsonValuesHolderFactory.get(),
                    JavaHttpDataProviderFactory.get());
        }

        void updatePurchasedState(boolean purchased) {
            if (setPurchasedState(purchased)) {
                onPurchasedStateChanged();
            }
        }

        @Override
        public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                int xPixelOffset, int yPixelOffset) {
            // Only the horizontal offset is used; the vertical offset, the steps and the pixel
            // offsets are ignored.
            setXOffset(xOffset);
        }

        @Override
        public void previewStateChange(boolean isPreview) {
        }

        @Override
        public void iconDropped(int x, int y) {
        }
    }
}
