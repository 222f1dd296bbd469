package com.zenlanor.privacysecurity.analytics;

import android.util.Log;

/**
 * The app's event and screen tracking; each one is written to the log.
 */
public final class Analytics {
	static final String TAG = "Analytics";

	public static void init() {
		Log.i(TAG, "init");
	}

	public static void trackEvent(String category, String action, String label) {
		Log.i(TAG, "event " + category + " / " + action + " / " + label);
	}

	public static void logEvent(String category, String action, String label) {
		trackEvent(category, action, label);
	}

	public static void trackScreen(String screen) {
		Log.i(TAG, "screen " + screen);
	}

	public static void logScreen(String screen) {
		trackScreen(screen);
	}
}
