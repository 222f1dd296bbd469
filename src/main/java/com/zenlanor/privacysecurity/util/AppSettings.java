/*
 * Wraps the private SharedPreferences file named settings with typed getters and setters, one key
 * each. Every setter writes with commit, so the value is on disk when it returns. Each getter
 * supplies its own default for a key that was never written.
 */
package com.zenlanor.privacysecurity.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences.
 */
public final class AppSettings {
	private final SharedPreferences prefs;

	private AppSettings(Context context) {
		// Taking the application context means that handles made from any activity or service
		// share the same file and hold no activity.
		prefs = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	/** A light handle: the framework keeps one SharedPreferences per name. */
	public static AppSettings getInstance(Context context) {
		return new AppSettings(context);
	}

	/** 1 = PIN, 2 = pattern, 0 = none yet. */
	public final int getPasswordType() {
		return prefs.getInt("password_type", 0);
	}

	public final void setPasswordType(int type) {
		prefs.edit().putInt("password_type", type).commit();
	}

	public final void setTaskFlag(boolean flag) {
		prefs.edit().putBoolean("task_flag", flag).commit();
	}

	public final void setStatusBarHeight(int height) {
		prefs.edit().putInt("status_bar_height", height).commit();
	}

	/** True while the home-screen shortcut is still to be added. */
	public final boolean getShortcutFlag() {
		// Defaults to true, so a fresh install reports the shortcut as still to be added until
		// setShortcutFlag(false) is called.
		return prefs.getBoolean("shortcut_flag", true);
	}

	public final void setShortcutFlag(boolean flag) {
		prefs.edit().putBoolean("shortcut_flag", flag).commit();
	}

	public final String getAppliedTheme() {
		return prefs.getString("applied_theme", "");
	}

	public final void setAppliedTheme(String theme) {
		prefs.edit().putString("applied_theme", theme).commit();
	}

	public final void setCurrentThemePackage(String packageName) {
		prefs.edit().putString("current_theme_package", packageName).commit();
	}

	public final int getRateCardState() {
		return prefs.getInt("rate_card_state", 0);
	}

	public final void setRateCardState(int state) {
		prefs.edit().putInt("rate_card_state", state).commit();
	}

	public final long getRateCardTime() {
		// 0 means no time has been recorded yet.
		return prefs.getLong("rate_card_time", 0);
	}

	public final void setRateCardTime(long time) {
		prefs.edit().putLong("rate_card_time", time).commit();
	}

	public final boolean isChameleonCardDismissed() {
		return prefs.getBoolean("chameleon_card_dismissed", false);
	}

	public final void setChameleonCardDismissed() {
		prefs.edit().putBoolean("chameleon_card_dismissed", true).commit();
	}

	/** 300 = none, 100 = force-close dialog, 200 = fingerprint screen. */
	public final int getDisguiseMode() {
		// A fresh install defaults to 300, no disguise.
		return prefs.getInt("disguise_mode", 300);
	}

	public final void setDisguiseMode(int mode) {
		prefs.edit().putInt("disguise_mode", mode).commit();
	}

	public final String getRecoveryEmail() {
		// An empty string means no address; AccountHelper.hasRecoveryEmail relies on this default
		// to report none.
		return prefs.getString("recovery_email", "");
	}

	public final void setRecoveryEmail(String email) {
		prefs.edit().putString("recovery_email", email).commit();
	}
}
