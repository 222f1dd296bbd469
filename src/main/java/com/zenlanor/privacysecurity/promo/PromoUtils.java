package com.zenlanor.privacysecurity.promo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenlanor.privacysecurity.util.AppInfo;
import com.zenlanor.privacysecurity.util.AppUtils;

/**
 * Where a promo app is opened: Google Play, or the Mobogenie store.
 */
public final class PromoUtils {
	static final String GOOGLE_PLAY = "com.android.vending";

	public static int getChannel(Context context) {
		return AppInfo.getChannelId(context);
	}

	/** Opens the link in Google Play; false when Google Play is not installed. */
	public static boolean openGooglePlay(Context context, String url) {
		if (!AppUtils.isInstalled(context, GOOGLE_PLAY)) {
			return false;
		}
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(GOOGLE_PLAY)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return true;
	}

	/** Opens the app's page in Mobogenie when installed, else in whatever store takes it. */
	public static void downloadWithMobogenie(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (AppUtils.isMobogenieInstalled(context)) {
			intent.setPackage(AppUtils.MOBOGENIE);
		}
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			// no store on this device
		}
	}
}
