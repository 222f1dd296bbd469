package com.zenlanor.privacysecurity.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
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
}
