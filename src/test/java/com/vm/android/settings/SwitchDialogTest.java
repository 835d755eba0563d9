/*
 * Robolectric tests for the on/off switch dialogs of the settings screen. Each test opens the
 * preference activity, taps a row to get its AlertDialog, toggles the checkbox and presses a
 * button. It then reads back the JSON stored under that row's key. switchOff holds the shared OK
 * path, so both OK tests only parse the stored value and expect it to report off.
 */
package com.vm.android.settings;

import static com.vm.android.settings.SettingsScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.CheckBox;

import com.vm.android.wallpaper.WallpaperPreferenceActivity;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.oldclockoplao.R;
import com.vm.settings.ParallaxSettings;
import com.vm.settings.SwitchSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwitchDialogTest {

    /** Turns the switch of the row off with OK and returns the activity. */
    private static WallpaperPreferenceActivity switchOff(int titleId, String label) {
        WallpaperPreferenceActivity activity = open();
        AlertDialog dialog = tapRow(activity, titleId);
        CheckBox checkBox = dialog.findViewById(R.id.checkBoxSwitch);
        assertEquals(label, checkBox.getText().toString());
        // The checkbox must start checked, so the single click below turns it off; if it started
        // unchecked, the click would turn it on.
        assertTrue(checkBox.isChecked());
        checkBox.performClick();
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        return activity;
    }

    @Test
    public void okStoresScrollingOff() {
        WallpaperPreferenceActivity activity = switchOff(R.string.scroll_settings_title, "Enable");

        String json = stored(activity, R.string.scroll_setting_key);
        // The stored JSON is parsed back through SwitchSetting with the Java holder factory and
        // must read as switched off.
        assertFalse(new SwitchSetting(JavaJsonValuesHolderFactory.get(), json).isSwitchedOn());
    }

    @Test
    public void okStoresParallaxOff() {
        WallpaperPreferenceActivity activity = switchOff(R.string.parallax_settings_title, "Enable parallax");

        String json = stored(activity, R.string.parallax_settings_key);
        // The parallax row stores a ParallaxSettings value rather than a plain SwitchSetting, and
        // it must also read as off.
        assertFalse(new ParallaxSettings(JavaJsonValuesHolderFactory.get(), json).isSwitchedOn());
    }

    @Test
    public void cancelStoresNothing() {
        WallpaperPreferenceActivity activity = open();
        AlertDialog dialog = tapRow(activity, R.string.parallax_settings_title);
        // The click changes the checkbox, but the negative button below must discard that change.
        dialog.findViewById(R.id.checkBoxSwitch).performClick();
        press(dialog, AlertDialog.BUTTON_NEGATIVE);

        // Cancel closes the dialog and leaves the key unwritten, so stored gives null rather than
        // an off value.
        assertFalse(dialog.isShowing());
        assertNull(stored(activity, R.string.parallax_settings_key));
    }
}
