/*
 * Shows a toast asking the user to pick this app from the list, opens the system live-wallpaper
 * chooser by its intent action, then finishes so this activity does not stay on the back stack.
 */
package com.vm.android.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.vm.android.R;

public class WallpaperLauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toast.makeText(this, "Please choose " + getString(R.string.app_name) + " from the list", Toast.LENGTH_LONG).show();

        Intent intent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        startActivity(intent);
        finish();
    }
}
