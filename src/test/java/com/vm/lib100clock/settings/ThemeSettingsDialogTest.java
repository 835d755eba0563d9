/*
 * Opens the theme dialog, clicks radioButton3 and presses OK. It then parses the stored JSON
 * through ThemeSettings and expects theme number 3.
 */
package com.vm.lib100clock.settings;

import static com.vm.android.settings.SettingsScreen.*;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;

import com.vm.android.wallpaper.WallpaperPreferenceActivity;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.oldclockoplao.R;
import com.vm.settings.ThemeSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeSettingsDialogTest {

    @Test
    public void okStoresTheChosenTheme() {
        WallpaperPreferenceActivity activity = open();
        AlertDialog dialog = tapRow(activity, R.string.theme_settings_title);
        // Clicking the radio button selects it; only OK below stores the choice.
        dialog.findViewById(R.id.radioButton3).performClick();
        press(dialog, AlertDialog.BUTTON_POSITIVE);

        ThemeSettings settings = new ThemeSettings(JavaJsonValuesHolderFactory.get(),
                stored(activity, R.string.theme_settings_key));
        assertEquals(3, settings.getTheme());
    }
}
