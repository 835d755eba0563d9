/*
 * Two Robolectric tests on the weather settings dialog. One ticks show weather and Fahrenheit,
 * presses OK and parses the stored JSON through WeatherSettings. The other opens the
 * troubleshooting help from the dialog and checks that its positive button opens the system
 * settings.
 */
package com.vm.lib100clock.settings;

import static com.vm.android.settings.SettingsScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.provider.Settings;

import com.vm.android.wallpaper.WallpaperPreferenceActivity;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.oldclockoplao.R;
import com.vm.weather.model.TemperatureScale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WeatherSettingsDialogTest {

    @Test
    public void okStoresWeatherShownInFahrenheit() {
        WallpaperPreferenceActivity activity = open();
        AlertDialog dialog = tapRow(activity, R.string.weather_settings_title);
        // Show weather is off by default, so one click turns it on.
        dialog.findViewById(R.id.checkBoxShowWeather).performClick();
        dialog.findViewById(R.id.radioButtonFahrenheit).performClick();
        press(dialog, AlertDialog.BUTTON_POSITIVE);

        WeatherSettings settings = new WeatherSettings(JavaJsonValuesHolderFactory.get(),
                stored(activity, R.string.weather_settings_key));
        assertTrue(settings.isShowWeather());
        assertEquals(TemperatureScale.Fahrenheit, settings.getTemperatureScale());
    }

    @Test
    public void troubleshootHelpOpensTheSystemSettings() {
        WallpaperPreferenceActivity activity = open();
        AlertDialog dialog = tapRow(activity, R.string.weather_settings_title);
        dialog.findViewById(R.id.troubleshootButton).performClick();
        // Pending UI work runs first, so the help dialog exists before it is looked up as the
        // latest alert dialog.
        idle();
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        // The help text must match the weather_help string resource exactly.
        assertEquals(activity.getString(R.string.weather_help), shadowOf(help).getMessage().toString());
        press(help, AlertDialog.BUTTON_POSITIVE);

        // The help's positive button must start Settings.ACTION_SETTINGS; the intent is only
        // recorded, not launched.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
