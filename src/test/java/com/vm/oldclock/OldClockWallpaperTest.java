/*
 * Runs OldClockWallpaper on the headless libGDX backend, calling create, resize and render as a
 * render thread would. It then inspects the scene2d actors found by name: clock1 to clock3,
 * gear_big, gear_small, weather and chain. Settings go in as JSON strings, and settings changed
 * after start show only once app.executeRunnables runs the posted work. TestWallpaper supplies a
 * fixed location and a given weather provider, and exposes the stage and the purchase switch. One
 * test fetches real data over HTTP from a WeatherApiServer started within the test.
 */
package com.vm.oldclock;

import static com.vm.libgdx.HeadlessGdx.child;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.vm.clock.ClocksSettings;
import com.vm.clock.TimeZoneInfo;
import com.vm.clock.TimeZoneUtil;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.libgdx.HeadlessGdx;
import com.vm.location.GeoLocation;
import com.vm.location.LocationProvider;
import com.vm.oldclock.desktop.FixedLocationProvider;
import com.vm.oldclock.model.OldClockWeatherWidget;
import com.vm.oldclock.model.OldClockWidget;
import com.vm.oldclock.model.Pendant;
import com.vm.time.ICalendar;
import com.vm.time.JavaCalendarFactory;
import com.vm.time.JavaTimeZone;
import com.vm.libgdx.json.GdxJsonValuesHolderFactory;
import com.vm.libgdx.task.OnResumeScheduler;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.network.JavaHttpDataProviderFactory;
import com.vm.weather.WeatherProvider;
import com.vm.weather.WeatherUtil;
import com.vm.weather.WorldWeatherOnlineWeatherProvider;
import com.vm.weather.model.SpeedScale;
import com.vm.weather.model.TemperatureScale;
import com.vm.weather.model.WeatherData;
import com.vm.weather.StandInWeather;
import com.vm.weather.standin.WeatherApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * The real wallpaper, driven as the render thread drives it: create, resize, render.
 */
public class OldClockWallpaperTest {

    private HeadlessApplication app;
    private TestWallpaper wallpaper;

    /**
     * Replaces the wallpaper's location and weather providers with ones taken from fields each
     * test can set.
     */
    static class TestWallpaper extends OldClockWallpaper {
        GeoLocation location;
        WeatherProvider weatherProvider;

        @Override
        protected LocationProvider createLocationProvider() {
            return new FixedLocationProvider(location);
        }

        @Override
        protected WeatherProvider createWeatherProvider() {
            // Only the weather test sets a provider; a weather request anywhere else fails the
            // test at once.
            if (weatherProvider == null) {
                throw new AssertionError("no location, so no weather is asked");
            }
            return weatherProvider;
        }

        /**
         * Sets the purchased flag and then notifies the wallpaper; tests flush its reaction with
         * executeRunnables.
         */
        void purchaseWeather() {
            setPurchasedState(true);
            onPurchasedStateChanged();
        }

        Stage stage() {
            return getStage();
        }
    }

    @Before
    public void setUp() {
        app = HeadlessGdx.start();
        wallpaper = new TestWallpaper();
    }

    @After
    public void tearDown() {
        // Disposes the wallpaper after each test, so the next test builds one from create.
        wallpaper.dispose();
    }

    /**
     * Creates the wallpaper, lays it out in portrait 480 x 800 and renders one frame, so the
     * actors exist and are placed.
     */
    private void start() {
        wallpaper.create();
        wallpaper.resize(480, 800);
        wallpaper.render();
    }

    /**
     * findActor searches the whole tree by name, and the result is cast to whatever type the
     * caller expects.
     */
    private <T extends Actor> T find(String name) {
        return wallpaper.stage().getRoot().findActor(name);
    }


    /**
     * Each clock's OldClockWidget is a child of the pendant of the same name.
     */
    private OldClockWidget clock(int number) {
        return child(this.<Pendant>find("clock" + number), OldClockWidget.class);
    }

    @Test
    public void clockHandsShowTheTimeOfTheChosenZone() {
        // Keeps the last zone whose current offset is at least 5 hours from the default zone's, so
        // hands drawn for the wrong zone would be far off; the list must contain such a zone.
        TimeZoneInfo zone = null;
        int defaultOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        for (TimeZoneInfo info : TimeZoneUtil.getTimeZoneInfos()) {
            if (Math.abs(info.getTimeZone().getOffset(System.currentTimeMillis()) - defaultOffset) >= 5 * 3600000) {
                zone = info;
            }
        }
        ClocksSettings settings = new ClocksSettings(JavaJsonValuesHolderFactory.get());
        settings.getSetting(0).setTimeZoneInfo(zone);
        // The label is only the text checked on the dial; the chosen zone need not be Tokyo.
        settings.getSetting(0).setLabel("Tokyo");
        wallpaper.setClocksSettings(settings.toStringValue());
        start();

        ICalendar now = JavaCalendarFactory.get().createCurrentTime();
        now.setTimeZone(new JavaTimeZone(zone.getTimeZone()));
        // Minutes since midnight in the chosen zone, as a float.
        float minutes = now.getDayMinutes();
        Group clock = clock(1);
        // The hour hand is the widget's last child and the minute hand the one before it.
        Actor hours = clock.getChildren().peek();
        Actor minutesHand = clock.getChildren().get(clock.getChildren().size - 2);
        // The hands turn clockwise as negative rotation. At 930 minutes (15:30), the hour hand is
        // at -360 * 210 / 720 = -105° and the minute hand at -360 * 30 / 60 = -180°. Both
        // tolerances allow about 5 to 6 seconds between render and now.
        assertEquals(-360 * (minutes % 720) / 720, hours.getRotation(), 0.05f);
        assertEquals(-360 * (minutes % 60) / 60, minutesHand.getRotation(), 0.5f);
        assertEquals("Tokyo", child(clock, Label.class).getText().toString());
    }

    @Test
    public void hiddenClockHidesItsPendant() {
        ClocksSettings settings = new ClocksSettings(JavaJsonValuesHolderFactory.get());
        settings.getSetting(1).setVisible(false);
        start();
        // With default settings all three pendants are visible.
        assertTrue(find("clock2").isVisible());

        wallpaper.setClocksSettings(settings.toStringValue());
        // The new clocks settings take effect only when the posted runnables run.
        app.executeRunnables();

        assertFalse(find("clock2").isVisible());
        assertTrue(find("clock1").isVisible());
        assertTrue(find("clock3").isVisible());
    }

    @Test
    public void themeChangesEveryClockFace() {
        start();
        wallpaper.setThemeSettings("{\"theme\":2}");
        app.executeRunnables();

        for (int i = 1; i <= 3; i++) {
            // The face is each clock's first child; its atlas region must be clockface with index
            // 2, matching theme 2.
            Image face = (Image) clock(i).getChildren().first();
            AtlasRegion region = (AtlasRegion) ((TextureRegionDrawable) face.getDrawable()).getRegion();
            assertEquals("clockface", region.name);
            assertEquals(2, region.index);
        }
    }

    /**
     * Two half-second steps make one second of acting; returns how far the gear turned in that
     * time.
     */
    private float turnOverOneSecond(Actor gear) {
        float before = gear.getRotation();
        wallpaper.stage().act(0.5f);
        wallpaper.stage().act(0.5f);
        return gear.getRotation() - before;
    }

    @Test
    public void gearsTurnAtTheGearsSpeed() {
        start();
        Actor gear = find("gear_big");
        float normal = turnOverOneSecond(gear);
        assertTrue(normal != 0);

        // A gears_speed of 2 must double the turn per second.
        wallpaper.setSpeedSettings("{\"gears_speed\":2}");
        app.executeRunnables();
        assertEquals(2 * normal, turnOverOneSecond(gear), 1e-3);

        // a long frame is not applied as is
        float before = gear.getRotation();
        // A single 30 s step turns the gear less than one normal second does, so the frame time is
        // cut down before use.
        wallpaper.stage().act(30f);
        assertTrue(Math.abs(gear.getRotation() - before) < Math.abs(normal));
    }

    @Test
    public void landscapeResizeMovesThePlacedActors() {
        start();
        Actor gear = find("gear_big");
        Actor weather = find("weather");
        Actor chain = find("chain");
        float gearX = gear.getX(), weatherX = weather.getX(), chainY = chain.getY();

        // Landscape must move the gear and weather pendant horizontally and the chain vertically,
        // each by more than 1 unit.
        wallpaper.resize(800, 480);

        assertNotEquals(gearX, gear.getX(), 1);
        assertNotEquals(weatherX, weather.getX(), 1);
        assertNotEquals(chainY, chain.getY(), 1);
        // Returning to portrait must put the weather pendant back at its first x.
        wallpaper.resize(480, 800);
        assertEquals(weatherX, weather.getX(), 1e-3);
    }

    @Test
    public void weatherPendantOpensOnlyWhenPurchasedAndShown() {
        wallpaper.setWeatherSettings("{\"show_weather\":true}");
        start();
        Pendant pendant = find("weather");
        OldClockWeatherWidget widget = child(pendant, OldClockWeatherWidget.class);
        // The cover is the pendant's last child.
        Actor cover = pendant.getChildren().peek();
        // Weather is shown but not yet purchased, so the widget is hidden and the cover is up.
        assertFalse(widget.isVisible());
        assertTrue(cover.isVisible());

        wallpaper.purchaseWeather();
        app.executeRunnables();
        assertTrue(widget.isVisible());
        assertFalse(cover.isVisible());

        // Turning show_weather off closes the pendant again even though weather is purchased.
        wallpaper.setWeatherSettings("{\"show_weather\":false}");
        app.executeRunnables();
        assertFalse(widget.isVisible());
        assertTrue(cover.isVisible());
    }

    @Test
    public void chainPutsALinkThatLeftTheStageBehindTheLast() {
        start();
        Group chain = find("chain");
        Actor first = chain.getChildren().first();
        for (int i = 0; i < 5; i++) {
            // Five half-second steps move the chain far enough that its first link leaves the
            // stage and is placed again.
            wallpaper.stage().act(0.5f);
        }
        float lowest = Float.MAX_VALUE;
        for (int i = 1; i < chain.getChildren().size; i++) {
            lowest = Math.min(lowest, chain.getChildren().get(i).getX());
        }
        // The moved link must sit exactly 20 units before the link with the lowest x among the
        // rest.
        assertEquals(lowest - 20, first.getX(), 0.01f);
    }

    @Test
    public void resumeBringsRotationsWithinOneTurn() {
        start();
        Actor hours = clock(3).getChildren().peek();
        Actor gear = find("gear_small");
        // Rotations far outside one turn; resume must bring each back.
        hours.setRotation(-5000);
        gear.setRotation(1000);

        wallpaper.resume();

        // -5000 + 13 * 360 = -320, inside (-360, 0]; the gear goes from 1000 to 280, which is 1000
        // - 720.
        assertTrue(hours.getRotation() > -360 && hours.getRotation() <= 0);
        assertEquals(1000 - 720, gear.getRotation(), 1e-3);
    }

    /** Acts the pendant for ten seconds and gives the x range that each moving child (each flare) took. */
    private static List<List<Float>> flareRanges(Pendant pendant) {
        // 200 steps of 0.05 s make ten seconds.
        List<List<Float>> ranges = new ArrayList<>();
        for (int step = 0; step < 200; step++) {
            pendant.act(0.05f);
            // i restarts each step, so the i-th child with actions always updates the i-th range,
            // as long as the child order stays the same.
            int i = 0;
            for (Actor actor : pendant.getChildren()) {
                if (actor.hasActions()) {
                    if (ranges.size() == i) {
                        ranges.add(Arrays.asList(actor.getX(), actor.getX()));
                    }
                    List<Float> range = ranges.get(i++);
                    range.set(0, Math.min(range.get(0), actor.getX()));
                    range.set(1, Math.max(range.get(1), actor.getX()));
                }
            }
        }
        return ranges;
    }

    @Test
    public void aNewSwingMovesTheFlaresOverTheSameRange() {
        start();
        Pendant pendant = find("clock1");
        List<List<Float>> ranges = flareRanges(pendant);
        // Exactly two children move in each pendant, giving two ranges.
        assertEquals(2, ranges.size());
        // Acting 1.3 s more leaves the swing part-way through before swing() starts a new one.
        pendant.act(1.3f);

        pendant.swing();
        flareRanges(pendant);
        List<List<Float>> again = flareRanges(pendant);
        // i / 2 picks the flare and i % 2 picks its min or max, which makes four values.
        for (int i = 0; i < 4; i++) {
            assertEquals(ranges.get(i / 2).get(i % 2), again.get(i / 2).get(i % 2), 0.01f);
        }
    }

    /**
     * Collects label texts in child order, skipping children that are not labels.
     */
    private static List<String> labels(Group group) {
        List<String> texts = new ArrayList<>();
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label) {
                texts.add(((Label) actor).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void retrievedWeatherShowsOnTheOpenPendant() throws Exception {
        // Port 0 lets the server take a free port; the server is stopped in the finally block.
        WeatherApiServer server = StandInWeather.start(0, WeatherApiServer.DEFAULT_KEY);
        try {
            // OnResumeScheduler runs a scheduled job synchronously when it is scheduled, so the
            // fetch needs no timer ticks.
            WeatherProvider provider = new WorldWeatherOnlineWeatherProvider(false, new OnResumeScheduler(),
                    GdxJsonValuesHolderFactory.get(), JavaHttpDataProviderFactory.get());
            wallpaper.weatherProvider = provider;
            wallpaper.location = new GeoLocation(48.85, 2.35, "Paris");
            wallpaper.location.setTimeZoneId(TimeZone.getDefault().getID());
            wallpaper.setWeatherSettings("{\"show_weather\":true}");
            start();
            wallpaper.purchaseWeather();
            app.executeRunnables();

            // The widget must show exactly these five texts, in this order: temperature, weather
            // state, feels-like temperature, humidity with %, and wind speed in m/s.
            WeatherData now = provider.getCached(wallpaper.location).getCurrentCondition();
            OldClockWeatherWidget widget = child(this.<Group>find("weather"), OldClockWeatherWidget.class);
            assertEquals(Arrays.asList(TemperatureScale.Celsius.getDisplayValue(now.getTemperature()),
                    WeatherUtil.getWeatherStateDisplayName(now.getWeatherStateExt()),
                    TemperatureScale.Celsius.getDisplayValue(now.getFeelsLikeTemperature()),
                    now.getHumidity() + "%", SpeedScale.MetersPerSecond.getDisplayValue(now.getWindSpeed())),
                    labels(widget));

            WeatherSettings fahrenheit = new WeatherSettings(JavaJsonValuesHolderFactory.get());
            fahrenheit.setShowWeather(true);
            fahrenheit.setTemperatureScale(TemperatureScale.Fahrenheit);
            // Changing only the scale must redraw the two temperature labels, at indices 0 and 2.
            wallpaper.setWeatherSettings(fahrenheit.toStringValue());
            app.executeRunnables();
            assertEquals(TemperatureScale.Fahrenheit.getDisplayValue(now.getTemperature()), labels(widget).get(0));
            assertEquals(TemperatureScale.Fahrenheit.getDisplayValue(now.getFeelsLikeTemperature()),
                    labels(widget).get(2));

            // After selecting day 30, no Label in the widget may stay visible.
            widget.setSelectedDay(30);
            for (Actor actor : widget.getChildren()) {
                assertFalse(actor instanceof Label && actor.isVisible());
            }

            wallpaper.setWeatherSettings("{\"show_weather\":false}");
            app.executeRunnables();
            assertFalse(widget.isVisible());
        } finally {
            // Stops the server even when an assertion above fails.
            StandInWeather.stop(server);
        }
    }
}
