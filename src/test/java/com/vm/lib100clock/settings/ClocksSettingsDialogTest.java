/*
 * Drives the clocks settings dialog on the second clock's chooser: it unticks visibility, picks
 * spinner item 10, types a label and presses OK. It then parses the stored JSON and checks that
 * the second clock took all three values while the first kept its defaults. The chooser view ids
 * count from 1 (settingsChooser2), while ClocksSettings counts from 0 (getSetting(1)).
 */
package com.vm.lib100clock.settings;

import static com.vm.android.settings.SettingsScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.vm.android.wallpaper.WallpaperPreferenceActivity;
import com.vm.clock.ClockSettings;
import com.vm.clock.ClocksSettings;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.oldclockoplao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClocksSettingsDialogTest {

    @Test
    public void okStoresTheSecondClockHiddenWithItsZoneAndLabel() {
        WallpaperPreferenceActivity activity = open();
        AlertDialog dialog = tapRow(activity, R.string.clocks_settings_title);
        View second = dialog.findViewById(R.id.settingsChooser2);
        // Visibility is on by default, so one click turns it off, as the assertFalse below
        // expects.
        second.findViewById(R.id.checkBoxVisible).performClick();
        Spinner zones = second.findViewById(R.id.spinnerTimeZone);
        // The spinner's adapter must hold at least 11 zones, and item 10 must be a non-default
        // one, which is checked below.
        zones.setSelection(10);
        ((TextView) second.findViewById(R.id.editTextLabel)).setText("Tokyo");
        press(dialog, AlertDialog.BUTTON_POSITIVE);

        ClocksSettings settings = new ClocksSettings(JavaJsonValuesHolderFactory.get(),
                stored(activity, R.string.clocks_settings_key));
        ClockSettings clock = settings.getSetting(1);
        assertFalse(clock.isVisible());
        // The stored zone must equal the adapter's item itself, not just have the same name.
        assertEquals(zones.getAdapter().getItem(10), clock.getTimeZoneInfo());
        assertFalse(clock.getTimeZoneInfo().isDefault());
        assertEquals("Tokyo", clock.getLabel());
        assertTrue(settings.getSetting(0).isVisible());
        assertTrue(settings.getSetting(0).getTimeZoneInfo().isDefault());
    }
}
