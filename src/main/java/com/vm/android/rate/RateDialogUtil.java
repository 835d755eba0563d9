/*
 * Decides when to prompt for a rating by counting calls in preferences that the delegate supplies.
 * It builds the rating dialog and opens the store page. Rating or declining sets a stop flag that
 * ends all later prompts; Later only closes the dialog. showRate asks the activity for a managed
 * dialog with DIALOG_RATE, so the activity's dialog callback should match the id with isRateDialog
 * and return createDialog.
 */
package com.vm.android.rate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.vm.android.R;

public class RateDialogUtil {
	
	private static String PREF_STOP_RATE = "stop_rate";
	private static String PREF_SHOW_RATE_CHECKS_NUMBER = "show_rate_checks_number";
	/**
	 * Public so callers can store their own threshold; the default is 1 when unset.
	 */
	public static String PREF_SHOW_RATE_AFTER = "show_rate_after";

	private static int DIALOG_RATE = 1010; // rate dialog identifier

	public static boolean maybeShowRate(Activity activity, RateDelegate delegate) {
		SharedPreferences prefs = delegate.getPreferences();
		boolean isStopRate = prefs.getBoolean(PREF_STOP_RATE, false);
		if (!isStopRate) {
			int checksNumber = prefs.getInt(PREF_SHOW_RATE_CHECKS_NUMBER, 0);
			int showRateAfter = prefs.getInt(PREF_SHOW_RATE_AFTER, 1);
			// With the default of 1, the counter goes 0→1 and then 1→2, and the third call sees
			// 2>1, resets it and shows the dialog. The dialog therefore appears on every third
			// call, or showRateAfter+2 in general.
			if (checksNumber > showRateAfter) {
				// resetting a counter
				prefs.edit().putInt(PREF_SHOW_RATE_CHECKS_NUMBER, 0).commit();
				// showing Rate Dialog
				showRate(activity);
				return true;
			} else {
				// incrementing the counter of checks
				prefs.edit().putInt(PREF_SHOW_RATE_CHECKS_NUMBER, checksNumber + 1).commit();
			}
		} 
		return false;
	}
	
	public static void showRate(Activity activity) {
		activity.showDialog(DIALOG_RATE);
	}
	
	public static boolean isStopRate(RateDelegate delegate) {
		return delegate.getPreferences().getBoolean(PREF_STOP_RATE, false);
	}
	
	public static boolean isRateDialog(int id){
		return id == DIALOG_RATE;
	}
	
	public static Dialog createDialog(final Activity activity, final String packageName, final RateDelegate delegate) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.rate_dialog);
		// Used by both the rate button and the stars image; the stop flag is committed before the
		// store opens.
		OnClickListener rateClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences prefs = delegate.getPreferences();
				prefs.edit().putBoolean(RateDialogUtil.PREF_STOP_RATE, true).commit();
				showMarketPage(activity, packageName);
				dialog.dismiss();
				delegate.onRateDialogClosed();
			}
		};
		dialog.findViewById(R.id.buttonRate).setOnClickListener(rateClickListener);
		dialog.findViewById(R.id.imageViewStars).setOnClickListener(rateClickListener);
		// Leaves the counter and stop flag untouched, so the prompt comes back after another full
		// cycle.
		dialog.findViewById(R.id.buttonRateLater).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				delegate.onRateDialogClosed();
			}
		});
		dialog.findViewById(R.id.buttonNotRate).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences prefs = delegate.getPreferences();
				prefs.edit().putBoolean(RateDialogUtil.PREF_STOP_RATE, true).commit();
				dialog.dismiss();
				delegate.onRateDialogClosed();
			}
		});
		return dialog;
	}
	
	/** 
	 * Starts an external intent to view the application on the market
	 * @param packageName application package name 
	 */
	public static void showMarketPage(Activity activity, String packageName) {
		// If nothing handles the market scheme, startActivity throws; the exception is caught and
		// logged.
		Uri uri = Uri.parse("market://details?id=" + packageName);
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(myAppLinkToMarket);
		} catch (Exception e) {
			Log.e("rate", "no market");
		}
	}
	
	/**
	 * Supplies the preference storage shared by all methods here and a callback run after every
	 * button closes the dialog.
	 */
	public interface RateDelegate {
		public SharedPreferences getPreferences();
		public void onRateDialogClosed();
	}

}
