/*
 * Reads the app's own package data from the PackageManager: the version name and code come from
 * its PackageInfo, and the channel id from an integer meta-data entry.
 */
package com.zenlanor.privacysecurity.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's version and distribution channel (meta-data "channel" in the manifest).
 */
public final class AppInfo {

	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup is for the app's own package, so a failure is rethrown unchecked instead
			// of being handled.
			throw new IllegalStateException(e);
		}
	}

	public static String getVersionName(Context context) {
		return packageInfo(context).versionName;
	}

	public static int getVersionCode(Context context) {
		return packageInfo(context).versionCode;
	}

	public static int getChannelId(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Having no meta-data bundle and having no channel key both give 0.
			return info.metaData == null ? 0 : info.metaData.getInt("channel");
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
