/*
 * Checks the speed dialog of the wallpaper settings screen under Robolectric. The helpers open the
 * preference activity, tap the speed row to get its AlertDialog, move the SeekBar and press OK.
 * The JSON stored under the speed key is then read back. One test parses that JSON through
 * OldClockSpeedSettings. The other reopens the dialog to check that the stored value maps back to
 * the same bar position.
 */
package com.vm.oldclock.settings;

import static com.vm.android.settings.SettingsScreen.*;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.SeekBar;

import com.vm.android.wallpaper.WallpaperPreferenceActivity;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.oldclockoplao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeedSettingsDialogTest {

    @Test
    public void okStoresTheSpeedOfTheSeekBar() {
        WallpaperPreferenceActivity activity = open();
        AlertDialog dialog = tapRow(activity, R.string.speed_settings_title);
        SeekBar seekBar = dialog.findViewById(R.id.seekBarSpeed);
        // With nothing stored, the bar opens at 50; moving it to 75 and pressing OK must read back
        // as a gears speed of 1.25.
        assertEquals(50, seekBar.getProgress());
        seekBar.setProgress(75);
        press(dialog, AlertDialog.BUTTON_POSITIVE);

        OldClockSpeedSettings settings = new OldClockSpeedSettings(JavaJsonValuesHolderFactory.get(),
                stored(activity, R.string.speed_settings_key));
        assertEquals(1.25f, settings.getGearsSpeed(), 1e-6f);
    }

    @Test
    public void aStoredSpeedReopensAtItsPositionAndOkKeepsIt() {
        WallpaperPreferenceActivity activity = open();
        AlertDialog dialog = tapRow(activity, R.string.speed_settings_title);
        ((SeekBar) dialog.findViewById(R.id.seekBarSpeed)).setProgress(20);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // Kept as raw text so the second OK can be compared exactly, proving that the reopened
        // position round-trips to the same stored value.
        String stored = stored(activity, R.string.speed_settings_key);

        dialog = tapRow(activity, R.string.speed_settings_title);
        assertEquals(20, ((SeekBar) dialog.findViewById(R.id.seekBarSpeed)).getProgress());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(stored, stored(activity, R.string.speed_settings_key));
    }
}
