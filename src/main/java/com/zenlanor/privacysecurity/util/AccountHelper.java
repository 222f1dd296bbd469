package com.zenlanor.privacysecurity.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The accounts and addresses the app can reach the user by.
 */
public final class AccountHelper {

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
}
