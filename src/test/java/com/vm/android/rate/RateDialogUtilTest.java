/*
 * Drives the rate prompt through the settings screen. The dialog appears on the third opening, and
 * each test taps one of its three buttons to check whether asking stops and whether the market
 * page opens. The opening count carries over between activities in one test, so a second
 * openUntilAsked counts from the last answer.
 */
package com.vm.android.rate;

import static com.vm.android.settings.SettingsScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.vm.android.wallpaper.WallpaperPreferenceActivity;
import com.vm.oldclockoplao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogUtilTest {

    /** Opens the settings screen until the rate dialog shows; fails unless that is the third time. */
    private static WallpaperPreferenceActivity openUntilAsked() {
        // Clears recorded dialogs, so getLatestDialog only sees one raised during these openings.
        ShadowDialog.reset();
        for (int i = 1; i <= 3; i++) {
            WallpaperPreferenceActivity activity = open();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null) {
                // A dialog on the first or second opening fails here, since i would be 1 or 2
                // rather than 3.
                assertEquals("asked on opening", 3, i);
                assertTrue(dialog.isShowing());
                return activity;
            }
        }
        throw new AssertionError("not asked on the third opening");
    }

    /** Taps a button of the rate dialog, which closes it. */
    private static void tap(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateStopsAskingAndOpensTheAppInTheMarket() {
        WallpaperPreferenceActivity activity = openUntilAsked();
        tap(R.id.buttonRate);

        assertTrue(RateDialogUtil.isStopRate(activity));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // Rate sets the stop flag and starts a view intent for the app's market page.
        assertEquals("market://details?id=com.vm.oldclockoplao.lite", started.getDataString());
    }

    @Test
    public void laterAsksAgainOnTheThirdOpeningAfter() {
        WallpaperPreferenceActivity activity = openUntilAsked();
        tap(R.id.buttonRateLater);

        assertFalse(RateDialogUtil.isStopRate(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Later leaves asking on, so three more openings bring the dialog back.
        openUntilAsked();
    }

    @Test
    public void neverStopsAskingWithoutTheMarket() {
        WallpaperPreferenceActivity activity = openUntilAsked();
        tap(R.id.buttonNotRate);

        assertTrue(RateDialogUtil.isStopRate(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After not rating, three openings raise no dialog at all.
        ShadowDialog.reset();
        for (int i = 0; i < 3; i++) {
            open();
        }
        assertNull(ShadowDialog.getLatestDialog());
    }
}
