/*
 * Starts OldClockWallpaperService under Robolectric and plays the render thread by hand, checking
 * that stored preferences, home screen offsets, the gravity sensor and the weather purchase reach
 * the libGDX stage. start builds the service and an engine whose surface creation produces the
 * live wallpaper, installs a mock GL, then runs create, resize and one frame. renderFrame drains
 * the runnables posted to the wallpaper and renders, so a change the service posts is only seen
 * after a frame. tearDown ends any running service and resets the purchase flag so no state
 * carries into the next test.
 */
package com.vm.oldclockoplao;

import static com.vm.libgdx.HeadlessGdx.child;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.vm.billing.BillingStandIn;
import com.vm.clock.ClocksSettings;
import com.vm.clock.TimeZoneInfo;
import com.vm.clock.TimeZoneUtil;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.libgdx.HeadlessGdx;
import com.vm.libgdx.ParallaxCamera;
import com.vm.oldclock.OldClockWallpaper;
import com.vm.oldclock.model.OldClockWeatherWidget;
import com.vm.oldclock.model.OldClockWidget;
import com.vm.weather.StandInWeather;
import com.vm.weather.standin.WeatherApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The service as Android starts and ends it; the test drives the listener as the render thread would.
 */
@RunWith(RobolectricTestRunner.class)
public class OldClockWallpaperServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    /**
     * Null while no service runs; tearDown and destroy rely on this so a service is ended at most
     * once.
     */
    private ServiceController<OldClockWallpaperService> controller;
    /**
     * Kept so tests can feed home screen offsets to it as the launcher would.
     */
    private AndroidLiveWallpaperService.AndroidWallpaperEngine engine;
    /**
     * The wallpaper's libGDX listener, driven directly in place of a render thread.
     */
    private ApplicationListener listener;

    @After
    public void tearDown() {
        // Reset before anything else, so a purchase switched on by one test never reaches the
        // next, even when that test already destroyed its service.
        BillingStandIn.setWeatherPurchasedByTest(false);
        if (controller != null) {
            destroy();
        }
    }

    /** The service's end, as Android does it. */
    private void destroy() {
        controller.destroy();
        // Cleared so tearDown does not end the same service a second time.
        controller = null;
    }

    private void store(int key, String json) {
        // commit writes synchronously, so the value is in place before the service starts or
        // before the next frame runs.
        preferences.edit().putString(context.getString(key), json).commit();
    }

    private void start() {
        controller = Robolectric.buildService(OldClockWallpaperService.class).create();
        // as onCreateEngine makes it; the preview state needs the system's wallpaper connection
        engine = controller.get().new AndroidWallpaperEngine() {
            @Override
            protected void notifyPreviewState() {
            }
        };
        // The holder is a mock; nothing here draws to a real surface.
        SurfaceHolder holder = mock(SurfaceHolder.class);
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        listener = controller.get().getLiveWallpaper().getApplicationListener();
        // GL is swapped for the headless mock after surface creation and before create, so create
        // and every later render run against it.
        Gdx.gl = Gdx.gl20 = HeadlessGdx.mockGl();
        listener.create();
        // A portrait size of 480 by 800 gives the camera a viewport before the first frame.
        listener.resize(480, 800);
        // One frame runs whatever was posted during creation, so each test starts from a settled
        // stage.
        renderFrame();
    }

    /** What the render thread does each frame: the posted runnables, then render. */
    private void renderFrame() {
        Array<Runnable> runnables = controller.get().getLiveWallpaper().getRunnables();
        Array<Runnable> posted;
        // The list is shared with code that posts to it, so it is copied and cleared under its
        // lock. The runnables then run outside the lock, and any work they post lands in the
        // emptied list for the next frame rather than in the copy being iterated.
        synchronized (runnables) {
            posted = new Array<>(runnables);
            runnables.clear();
        }
        for (Runnable runnable : posted) {
            runnable.run();
        }
        listener.render();
    }

    private <T extends Actor> T find(String name) {
        // Actors are looked up by name on the stage that the wallpaper installed as input
        // processor; the cast requires that processor to be a Stage.
        return ((Stage) Gdx.input.getInputProcessor()).getRoot().findActor(name);
    }


    @Test
    public void surfaceCreationInitializesTheWallpaper() {
        start();
        assertTrue(listener instanceof OldClockWallpaper);
        assertSame(controller.get().getLiveWallpaper(), Gdx.app);
    }

    @Test
    public void storedSettingsReachTheStageAtStartAndOnChange() {
        store(R.string.theme_settings_key, "{\"theme\":2}");
        // The zone at index 3 and the label are stored for the first clock before start, so the
        // stage must show them from its first frame.
        TimeZoneInfo zone = TimeZoneUtil.getTimeZoneInfos().get(3);
        ClocksSettings clocks = new ClocksSettings(JavaJsonValuesHolderFactory.get());
        clocks.getSetting(0).setTimeZoneInfo(zone);
        clocks.getSetting(0).setLabel("Lima");
        store(R.string.clocks_settings_key, clocks.toStringValue());
        start();

        OldClockWidget clock = child(this.<Group>find("clock1"), OldClockWidget.class);
        Image face = (Image) clock.getChildren().first();
        // Theme 2 must select atlas region index 2 for the clock face, which is the widget's first
        // child.
        assertEquals(2, ((AtlasRegion) ((TextureRegionDrawable) face.getDrawable()).getRegion()).index);
        assertEquals("Lima", child(clock, Label.class).getText().toString());

        clocks.getSetting(2).setVisible(false);
        store(R.string.clocks_settings_key, clocks.toStringValue());
        // The visibility change made after start appears only once a frame has run the posted
        // update.
        renderFrame();
        assertFalse(find("clock3").isVisible());
    }

    private float offsetTo(float xOffset) {
        // An offset step of 0.25 is what a launcher with five pages reports: 1 / 0.25 + 1 = 5. The
        // frame lets the camera move before its x is read.
        engine.onOffsetsChanged(xOffset, 0, 0.25f, 0, 0, 0);
        renderFrame();
        return ((OldClockWallpaper) listener).getCamera().position.x;
    }

    @Test
    public void homeScreenOffsetsMoveTheCameraOnlyWithScrollingOn() {
        start();
        float center = offsetTo(0.5f);
        // With scrolling on, the last page must put the camera to the right of the middle page.
        assertTrue(offsetTo(1f) > center);

        store(R.string.scroll_setting_key, "{\"switched_on\":false}");
        renderFrame();
        // With scrolling off, moving to the first page must leave the camera where the middle page
        // put it, within 0.001.
        assertEquals(center, offsetTo(0f), 1e-3);
    }

    @Test
    public void gravitySensorShiftsTheParallaxWhenSetToUseIt() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(sensorManager);
        // The gravity sensor is registered before start, so the wallpaper finds one when it
        // applies the parallax settings.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY));
        store(R.string.parallax_settings_key, "{\"switched_on\":true,\"use_sensor\":true}");
        start();
        ParallaxCamera camera = (ParallaxCamera) ((OldClockWallpaper) listener).getCamera();
        // Copied so the comparison keeps the values from before the sensor event.
        Matrix4 before = new Matrix4(camera.calculateParallaxMatrix(1, 1));

        // Gravity of 3 on x and 9 on z tilts the device sideways, so the x translation of the
        // parallax matrix must change.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY)).setValues(new float[] {3, 0, 9}).build());

        assertNotEquals(before.val[Matrix4.M03], camera.calculateParallaxMatrix(1, 1).val[Matrix4.M03], 1e-3);

        store(R.string.parallax_settings_key, "{\"switched_on\":false}");
        // Storing parallax off must unregister the service from the sensor manager; no frame is
        // rendered in between.
        assertFalse(sensors.hasListener(controller.get()));
    }

    @Test
    public void weatherStaysClosedAndNoLocationIsAskedWhileNotPurchased() {
        store(R.string.weather_settings_key, "{\"show_weather\":true}");
        start();
        // An extra frame runs anything that was posted during the first one.
        renderFrame();

        assertFalse(child(this.<Group>find("weather"), OldClockWeatherWidget.class).isVisible());
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without the purchase, no location listener may be registered, even though show_weather
        // is on.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    /** Reports a location and fires the alarm it schedules; answers the temperature shown. */
    private String weatherShownAfterItsAlarm(ShadowAlarmManager alarms) throws InterruptedException {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(50.45);
        here.setLongitude(30.52);
        // Every provider gets the location, so the test does not depend on which provider the
        // service registered with.
        for (String provider : locationManager.getAllProviders()) {
            shadowOf(locationManager).simulateLocation(provider, here);
        }
        // Idling the main looper delivers the queued location callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        renderFrame();

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The weather alarm must repeat every 30 minutes: 30 × 60 × 1000 = 1,800,000 ms.
        assertEquals(30 * 60 * 1000L, alarm.getIntervalMs());
        alarms.fireAlarm(alarm);
        // Idling again delivers what the fired alarm queued.
        shadowOf(Looper.getMainLooper()).idle();

        Label temperature = child(child(this.<Group>find("weather"), OldClockWeatherWidget.class), Label.class);
        // The fetch completes asynchronously, so the label is polled up to 100 times at 100 ms,
        // about 10 seconds; if nothing arrives, the empty text is returned.
        for (int i = 0; i < 100 && temperature.getText().length() == 0; i++) {
            Thread.sleep(100);
        }
        return temperature.getText().toString();
    }

    @Test
    public void purchasedWeatherIsFetchedOnScheduleUntilTheServiceEnds() throws Exception {
        // Port 0 lets the server take a free port; StandInWeather points the provider's URL and
        // key properties at it.
        WeatherApiServer server = StandInWeather.start(0, WeatherApiServer.DEFAULT_KEY);
        try {
            // Location permissions are granted so that, once weather is purchased, the service may
            // ask for location updates.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            store(R.string.weather_settings_key, "{\"show_weather\":true}");
            BillingStandIn.setWeatherPurchasedByTest(true);
            ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            start();
            assertTrue(child(this.<Group>find("weather"), OldClockWeatherWidget.class).isVisible());
            assertFalse(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
            destroy();
            // Ending the service must remove its location listener.
            assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());

            start();
            // The temperature must read like +5°C or -3°C: an optional sign, digits, the degree
            // sign, then C.
            assertTrue(weatherShownAfterItsAlarm(alarms).matches("[+-]?\\d+\u00B0C"));
            destroy();
            // Ending the service must also cancel the repeating alarm; the third start then checks
            // that a fresh schedule still works.
            assertTrue(alarms.getScheduledAlarms().isEmpty());

            start();
            assertTrue(weatherShownAfterItsAlarm(alarms).matches("[+-]?\\d+\u00B0C"));
        } finally {
            // The server is stopped and its properties are cleared even when an assertion failed.
            StandInWeather.stop(server);
        }
    }
}
