/*
 * A parameterized test that runs each case once with the Java JSON holder factory and once with
 * the libGDX one, so both must behave the same. Each round-trip test fills a settings object,
 * writes it with toStringValue and builds a new object from that string before checking the
 * values. The remaining tests pass missing keys, an unknown zone id, null, truncated JSON and a
 * bare array, and expect defaults instead of exceptions.
 */
package com.vm.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vm.clock.ClocksSettings;
import com.vm.clock.TimeZoneInfo;
import com.vm.clock.TimeZoneUtil;
import com.vm.libgdx.json.GdxJsonValuesHolderFactory;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.location.GeoLocation;
import com.vm.settings.LocationSettings;
import com.vm.weather.model.TemperatureScale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import java.util.Arrays;

/**
 * Both holder kinds, through the Settings classes that store them.
 */
@RunWith(Parameterized.class)
public class JsonValuesHoldersTest {

    /**
     * The name pattern labels each run with its first element, "java" or "gdx".
     */
    @Parameterized.Parameters(name = "{0}")
    public static Iterable<Object[]> factories() {
        return Arrays.asList(new Object[][] {
                {"java", JavaJsonValuesHolderFactory.get()},
                {"gdx", GdxJsonValuesHolderFactory.get()}});
    }

    private final JsonValuesHolderFactory factory;

    /**
     * The name argument only labels the run and is not kept.
     */
    public JsonValuesHoldersTest(String name, JsonValuesHolderFactory factory) {
        this.factory = factory;
    }

    @Test
    public void clocksSettingsRoundTrip() {
        // Index 5 picks a fixed zone, so the zone list must hold at least six entries.
        TimeZoneInfo zone = TimeZoneUtil.getTimeZoneInfos().get(5);
        ClocksSettings settings = new ClocksSettings(factory);
        settings.getSetting(1).setVisible(false);
        settings.getSetting(1).setTimeZoneInfo(zone);
        settings.getSetting(2).setLabel("Home");

        ClocksSettings read = new ClocksSettings(factory, settings.toStringValue());
        // Clock 0 was never touched, so it must read back visible with the default zone.
        assertTrue(read.getSetting(0).isVisible());
        assertTrue(read.getSetting(0).getTimeZoneInfo().isDefault());
        assertFalse(read.getSetting(1).isVisible());
        assertEquals(zone, read.getSetting(1).getTimeZoneInfo());
        assertEquals("Home", read.getSetting(2).getLabel());
    }

    @Test
    public void locationSettingsRoundTrip() {
        LocationSettings settings = new LocationSettings(factory);
        settings.addLocation(new GeoLocation(53.9, 27.56, "Minsk", "", "BY"));
        GeoLocation auto = new GeoLocation(52.52, 13.4, "Berlin", "", "DE");
        auto.setTimeZoneId("Europe/Berlin");
        auto.setTimeZoneOffsetMinutes(60);
        settings.setAutolocatedLocation(auto);
        // The autolocated location counts as one of the locations: with Minsk at 0 it sits at 1,
        // which is also the selected index.
        settings.setSelectedLocation(1);

        LocationSettings read = new LocationSettings(factory, settings.toStringValue());
        assertEquals(2, read.getLocationsNumber());
        assertEquals(1, read.getSelectedLocationIndex());
        assertEquals(1, read.getAutolocatedLocationIndex());
        GeoLocation berlin = read.getSelectedLocation();
        assertEquals("Berlin", berlin.getAreaName());
        assertEquals(52.52, berlin.getLatitude(), 1e-9);
        assertEquals("Europe/Berlin", berlin.getTimeZoneId());
        // The offset in minutes is stored and read back separately from the zone id.
        assertEquals(60, berlin.getTimeZoneOffsetMinutes());
        assertEquals("Minsk", read.getLocations().get(0).getAreaName());
    }

    @Test
    public void weatherSettingsRoundTrip() {
        WeatherSettings settings = new WeatherSettings(factory);
        settings.setShowWeather(true);
        settings.setTemperatureScale(TemperatureScale.Fahrenheit);

        WeatherSettings read = new WeatherSettings(factory, settings.toStringValue());
        assertTrue(read.isShowWeather());
        assertEquals(TemperatureScale.Fahrenheit, read.getTemperatureScale());
    }

    @Test
    public void missingKeysFallBackToDefaults() {
        // An unknown key is ignored; the missing show_weather reads as false and the missing scale
        // reads as Celsius.
        WeatherSettings weather = new WeatherSettings(factory, "{\"other\":1}");
        assertFalse(weather.isShowWeather());
        assertEquals(TemperatureScale.Celsius, weather.getTemperatureScale());
        // Settings with no clocks key still yield a third clock, whose label is empty.
        assertEquals(0, new ClocksSettings(factory, "{}").getSetting(2).getLabel().length());
        // An unknown zone id falls back to the default zone instead of failing.
        ClocksSettings clocks = new ClocksSettings(factory, "{\"clocks\":[{\"timeZone\":\"Nowhere/Gone\"}]}");
        assertTrue(clocks.getSetting(0).getTimeZoneInfo().isDefault());
        // The cast selects the String constructor; a null string gives no locations.
        assertEquals(0, new LocationSettings(factory, (String) null).getLocationsNumber());
    }

    @Test
    public void badJsonGivesDefaults() {
        // Truncated JSON is not an error here; the value falls back to its default of false.
        WeatherSettings weather = new WeatherSettings(factory, "{\"show_weather\": tr");
        assertFalse(weather.isShowWeather());
        // A JSON array where an object is expected also yields defaults: no locations, and -1 as
        // the selected index.
        LocationSettings locations = new LocationSettings(factory, "[1, 2]");
        assertFalse(locations.hasLocations());
        assertEquals(-1, locations.getSelectedLocationIndex());
    }
}
