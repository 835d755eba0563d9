/*
 * Checks that the launcher activity, during setup(), shows a toast asking the user to choose the
 * wallpaper, starts the live wallpaper chooser and finishes itself.
 */
package com.vm.android.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperLauncherActivityTest {

    @Test
    public void showsToastOpensTheChooserAndFinishes() {
        Activity activity = Robolectric.buildActivity(WallpaperLauncherActivity.class).setup().get();

        assertEquals("Please choose Old Clock from the list", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", started.getAction());
        // isFinishing is true only because finish() ran inside setup(); the activity does not wait
        // for the chooser to return.
        assertTrue(activity.isFinishing());
    }
}
