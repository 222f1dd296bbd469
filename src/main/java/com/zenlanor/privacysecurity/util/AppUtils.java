/*
 * Checks whether a package is installed by looking it up in the PackageManager: a missing package
 * raises NameNotFoundException and gives false.
 */
package com.zenlanor.privacysecurity.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppUtils {
	public static final String MOBOGENIE = "com.mobogenie";

	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Runs the same check for the package named by MOBOGENIE.
	 */
	public static boolean isMobogenieInstalled(Context context) {
		return isInstalled(context, MOBOGENIE);
	}
}
