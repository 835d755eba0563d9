/*
 * Checks that the preference activity's site button starts an ACTION_VIEW intent for the web page,
 * which is caught by Robolectric rather than opened.
 */
package com.vm.android.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vm.android.settings.SettingsScreen;
import com.vm.oldclockoplao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPreferenceActivityTest {

    @Test
    public void siteButtonOpensItsWebPage() {
        WallpaperPreferenceActivity activity = SettingsScreen.open();
        // performClick runs the button's listener at once, so the intent is already recorded on
        // the next line.
        activity.findViewById(R.id.buttonSite).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://www.examplestudio.example", started.getDataString());
    }
}
