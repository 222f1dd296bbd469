/*
 * Stores the package names of locked apps as one string set under the key packages in the private
 * preferences file locked_apps. Every instance, made from any context, reads and writes that same
 * set.
 */
package com.zenlanor.privacysecurity.lock;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlanor.privacysecurity.e.AppBean;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the set of locked packages.
 */
public final class AppLockManager {
	private final SharedPreferences prefs;

	public AppLockManager(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("locked_apps", Context.MODE_PRIVATE);
	}

	public final void lock(AppBean app) {
		// The set returned by getStringSet must not be modified, so a copy is changed and written
		// back; commit finishes writing before the method returns.
		Set<String> locked = new HashSet<String>(prefs.getStringSet("packages", new HashSet<String>()));
		locked.add(app.pkgName);
		prefs.edit().putStringSet("packages", locked).commit();
	}

	public final void unlock(String packageName) {
		Set<String> locked = new HashSet<String>(prefs.getStringSet("packages", new HashSet<String>()));
		locked.remove(packageName);
		prefs.edit().putStringSet("packages", locked).commit();
	}

	public final boolean isLocked(String packageName) {
		return prefs.getStringSet("packages", new HashSet<String>()).contains(packageName);
	}
}
