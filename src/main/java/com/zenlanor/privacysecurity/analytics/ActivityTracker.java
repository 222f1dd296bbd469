package com.zenlanor.privacysecurity.analytics;

import android.app.Activity;
import android.util.Log;

/**
 * Records when a screen comes to the front and leaves it.
 */
public final class ActivityTracker {

	public static void onResume(Activity activity) {
		Log.i(Analytics.TAG, "resume " + activity.getClass().getSimpleName());
	}

	public static void onPause(Activity activity) {
		Log.i(Analytics.TAG, "pause " + activity.getClass().getSimpleName());
	}
}
