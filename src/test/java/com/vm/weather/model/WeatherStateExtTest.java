/*
 * Checks how the weather API's numeric condition codes map to WeatherStateExt, and the names and
 * icons built from those states. The first test runs every listed code through fromCode and
 * requires a state with a wicon_ icon for each. The second test pins display names and the icon
 * chosen for each combination of getWeatherIconName flags.
 */
package com.vm.weather.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vm.weather.WeatherUtil;

import org.junit.Test;

public class WeatherStateExtTest {

    /** The weather API's condition codes. */
    private static final int[] API_CODES = {113, 116, 119, 122, 143, 176, 179, 182, 185, 200, 227, 230, 248, 260,
            263, 266, 281, 284, 293, 296, 299, 302, 305, 308, 311, 314, 317, 320, 323, 326, 329, 332, 335, 338, 350,
            353, 356, 359, 362, 365, 368, 371, 374, 377, 386, 389, 392, 395};

    @Test
    public void everyApiCodeHasAStateWithAnIcon() {
        for (int code : API_CODES) {
            WeatherStateExt state = WeatherStateExt.fromCode(code);
            assertNotNull("code " + code, state);
            assertTrue(state.getWeatherIconName(true).startsWith("wicon_"));
        }
        // The enum must have exactly as many constants as the list has codes (48), so adding a
        // state or a code means updating both.
        assertEquals(API_CODES.length, WeatherStateExt.values().length);
        // An unknown code gives null, not a fallback state or an exception.
        assertNull(WeatherStateExt.fromCode(999));
    }

    @Test
    public void namesReadAsWordsAndHeavyCloudCoverHidesTheSun() {
        assertEquals("Moderate or heavy rain with thunder",
                WeatherUtil.getWeatherStateDisplayName(WeatherStateExt.fromCode(389)));
        assertEquals("Partly cloudy", WeatherUtil.getWeatherStateDisplayName(WeatherStateExt.PartlyCloudy));
        assertEquals("wicon_clear_night", WeatherStateExt.Clear.getWeatherIconName(false, false));
        // Only the second flag differs from the line above, and setting it turns the clear-night
        // icon into the cloudy-night one.
        assertEquals("wicon_cloudy_night", WeatherStateExt.Clear.getWeatherIconName(false, true));
        assertEquals("wicon_snow", WeatherStateExt.Blizzard.getWeatherIconName(true, true));
    }
}
