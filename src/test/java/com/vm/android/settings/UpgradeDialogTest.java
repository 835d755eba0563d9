/*
 * Checks that the upgrade row's dialog labels its positive button Buy, and that pressing it starts
 * an ACTION_VIEW intent for the app's store page.
 */
package com.vm.android.settings;

import static com.vm.android.settings.SettingsScreen.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.vm.android.wallpaper.WallpaperPreferenceActivity;
import com.vm.oldclockoplao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogTest {

    @Test
    public void buyOpensTheFullVersionInTheMarket() {
        WallpaperPreferenceActivity activity = open();
        AlertDialog dialog = tapRow(activity, R.string.upgrade_title);
        assertEquals("Buy", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);

        // Robolectric records started intents instead of launching them, so the action and data
        // can be inspected here.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.vm.oldclockoplao", started.getDataString());
    }
}
