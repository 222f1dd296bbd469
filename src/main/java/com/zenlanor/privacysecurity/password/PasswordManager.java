/*
 * Stores the PIN and the pattern string under the keys pin and pattern of the private preferences
 * file password. Entries are checked by exact string equality.
 */
package com.zenlanor.privacysecurity.password;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Keeps the PIN and the nine-dot pattern (as LockPatternView.patternToString writes it) and checks
 * what the user enters against them.
 */
public final class PasswordManager {
	private final SharedPreferences prefs;

	private PasswordManager(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("password", Context.MODE_PRIVATE);
	}

	/**
	 * Each call makes a new manager, but all of them use the same preferences file, so they see
	 * the same state.
	 */
	public static PasswordManager getInstance(Context context) {
		return new PasswordManager(context);
	}

	public final boolean isHavePinPwd() {
		return !TextUtils.isEmpty(prefs.getString("pin", null));
	}

	public final boolean bHavePatternPwd() {
		return !TextUtils.isEmpty(prefs.getString("pattern", null));
	}

	public final boolean checkPinPwd(String pin) {
		// A missing or empty stored PIN fails every check, even against an empty entry, because
		// isHavePinPwd is tested first.
		return isHavePinPwd() && prefs.getString("pin", null).equals(pin);
	}

	public final boolean checkNinePwd(String pattern) {
		return bHavePatternPwd() && prefs.getString("pattern", null).equals(pattern);
	}

	public final void setPinPwd(String pin) {
		prefs.edit().putString("pin", pin).commit();
	}

	public final void setNinePwd(String pattern) {
		prefs.edit().putString("pattern", pattern).commit();
	}
}
