/*
 * Android helpers for an app that comes as a lite and a full package: getFullPackageName strips a
 * trailing ".lite" from the running app's id, and isFullVersionInstalled asks the package manager
 * whether that package exists.
 */
package com.vm.android;

import android.content.Context;
import android.content.pm.PackageManager;

public class AndroidUtil {

	private static final String LITE_SUFFIX = ".lite";

	/**
	 * The application id without its ".lite" ending: the full version's package.
	 */
	public static String getFullPackageName(Context context) {
		String packageName = context.getPackageName();
		return packageName.endsWith(LITE_SUFFIX)
				? packageName.substring(0, packageName.length() - LITE_SUFFIX.length()) : packageName;
	}

	public static boolean isFullVersionInstalled(Context context, String fullPackageName) {
		try {
			context.getPackageManager().getPackageInfo(fullPackageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
