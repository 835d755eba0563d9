package com.vm.android.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.vm.android.wallpaper.WallpaperPreferenceActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen as a user sees it: opened, a row tapped, a dialog button pressed.
 */
public final class SettingsScreen {
    private SettingsScreen() {
    }

    public static WallpaperPreferenceActivity open() {
        // setup() takes the activity through create, start and resume, so it is on screen.
        return Robolectric.buildActivity(WallpaperPreferenceActivity.class).setup().get();
    }

    /** Taps the row showing the title and returns the dialog it opens. */
    public static AlertDialog tapRow(WallpaperPreferenceActivity activity, int titleId) {
        // The first row whose text contains the title is tapped, so a title that also appears in
        // an earlier row hits that row.
        shadowOf(activity.getListView()).clickFirstItemContainingText(activity.getString(titleId));
        idle();
        // Assumes the row opens an AlertDialog; if the tap opens none, an earlier dialog comes
        // back.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of a dialog, e.g. AlertDialog.BUTTON_POSITIVE. */
    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /** The string stored under the key named by the resource, or null. */
    public static String stored(WallpaperPreferenceActivity activity, int keyId) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString(activity.getString(keyId), null);
    }

    public static void idle() {
        // Runs everything posted to the main looper, such as work queued by click handlers.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
