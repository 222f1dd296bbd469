package com.zenlanor.privacysecurity.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts and addresses the app can reach the user by.
 */
public final class AccountHelper {
	/** Theme packages are named under the theme provider's authority. */
	static final String THEME_PACKAGE_PREFIX = "com.zenlanor.privacy.pro.theme.";

	/** The first Google account's name, or null without one. */
	public static String getGoogleAccount(Context context) {
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
		return accounts.length > 0 ? accounts[0].name : null;
	}

	public static boolean hasRecoveryEmail(Context context) {
		return !TextUtils.isEmpty(AppSettings.getInstance(context).getRecoveryEmail());
	}

	public static boolean hasBrowser(Context context) {
		Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com"));
		return !context.getPackageManager().queryIntentActivities(browse, 0).isEmpty();
	}

	/** Opens the app's store page; false when nothing can show it. */
	public static boolean openRatePage(Context context) {
		Intent rate = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
		try {
			context.startActivity(rate);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** The installed theme packages' names. */
	public static List<String> getInstalledThemePackages(Context context) {
		List<String> themes = new ArrayList<String>();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			if (info.packageName.startsWith(THEME_PACKAGE_PREFIX)) {
				themes.add(info.packageName);
			}
		}
		return themes;
	}
}
