/*
 * Settings screen built from a layout and a preference XML, with click handlers that open web
 * pages or the store page. On creation it passes itself to RateDialogUtil.maybeShowRate as both
 * context and delegate, and the rate helper then builds its dialog through onCreateDialog and
 * reads state through getPreferences. Subclasses can override initLayout to return false and skip
 * the rate prompt. After the layout has loaded, they can use the helper methods to hide, disable
 * or relabel preferences by key.
 */
package com.vm.android.wallpaper;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.view.View;

import com.vm.android.AndroidUtil;
import com.vm.android.rate.RateDialogUtil;
import com.vm.common.Log;
import com.vm.oldclockoplao.R;

public class WallpaperPreferenceActivity extends PreferenceActivity implements RateDialogUtil.RateDelegate {
	private static final String TAG = "WallpaperPreferenceActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The rate prompt is attempted only when layout setup reports success, so a subclass whose
		// initLayout returns false skips it.
		if(initLayout()) {
			showDialogOnStart();
		}
		
	}
	
	protected void showDialogOnStart() {
		RateDialogUtil.maybeShowRate(this, this);
	}

	protected boolean initLayout() {
		loadLayout();
		return true;
	}
	
	protected void loadLayout() {
		setContentView(R.layout.settings_layout);
		addPreferencesFromResource(R.xml.settings_list);
		
	}
	
	/**
	 * Unlike showFullVersion, any exception from startActivity reaches the caller here.
	 */
	protected void openWebPage(String address) {
		Uri uri = Uri.parse(address);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	
	/**
	 * The public handlers that take a View match the android:onClick signature, so a layout can
	 * bind them by name.
	 */
	public void showAd(View view) {
		openWebPage("http://weather-partner.example");
	}
	
	public void showMoreApps(View view) {
		openWebPage("http://play.google.com/store/search?q=1wl");
	}
	
	public void onLikeClick(View v) {
	}
	
	public void onSiteLinkClick(View v) {
		openWebPage("http://www.examplestudio.example");
	}
	
	public void onFacebookLinkClick(View v) {
		openWebPage("http://www.facebook.com/pages/EXAMPLESTUDIO-GAMES/000000000000000");
	}
	
	public void onTwitterLinkClick(View v) {
		openWebPage("http://twitter.com/ExampleStudioGames");
	}	
	
	public void onGooglePlusLinkClick(View v) {
		openWebPage("https://plus.google.com/u/0/communities/000000000000000000000");
	}	

	public void onVkLinkClick(View v) {
		openWebPage("http://vk.com/examplestudiogames");
	}	
	
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only the rate dialog id gets a dialog; any other id returns null, which the legacy
        // dialog API treats as no dialog.
        return RateDialogUtil.isRateDialog(id) ? RateDialogUtil.createDialog(this, getPackageName(), this) : null;
    }
    
    @Override
    public SharedPreferences getPreferences() {
        // Gives the rate helper the app's default shared preferences, the same store the
        // preference screen uses by default.
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    public void onRateDialogClosed() {
    }
	
	/**
	 * Removes only preferences that are direct children of the screen; a preference inside a group
	 * needs the overload that takes the group key. A key that is not found is ignored.
	 */
	protected void removePreference(String key) {
		Preference preference = findPreference(key);
		if (preference != null) {
			getPreferenceScreen().removePreference(preference);
		}
	}

	protected void removePreference(String key, String group) {
		// The group key must name a PreferenceGroup or the cast throws ClassCastException; a
		// missing group or key is ignored.
		PreferenceGroup pg = (PreferenceGroup)findPreference(group);
		if (pg != null) {
			Preference preference = pg.findPreference(key);
			if(preference != null) {
				pg.removePreference(preference);
			}
		}
	}
	
	protected void setPreferenceEnabled(String key, boolean enabled) {
		Preference preference = findPreference(key);
		if (preference != null) {
			preference.setEnabled(enabled);
		}
	}
	
	protected void setPreferenceDescription(String key, String description) {
		Preference preference = findPreference(key);
		if (preference != null) {
			preference.setSummary(description);
		}
	}
	
	public void showFullVersion() {
		// Builds a market: URI from the full-version package name; if no app handles it, the
		// exception is logged so the settings screen keeps running.
		Uri uri = Uri.parse("market://details?id=" + getFullPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
		} catch (Exception e) {
			Log.e(TAG, "no market", e);
		}
	}
	
	/**
	 * Overridable hook; the same name feeds both the store link and the installed check.
	 */
	protected String getFullPackageName() {
		return AndroidUtil.getFullPackageName(this);
	}
	
	protected boolean isFullVersionInstalled() {
		return AndroidUtil.isFullVersionInstalled(this, getFullPackageName());
	}


}
