/*
 * Keeps one repository per application context. It builds the list of launchable apps, leaving out
 * this app, from the package manager the first time and caches it for later calls. loadApps runs
 * on a new thread: it copies each cached entry with the lock state AppLockManager reports at that
 * moment, then posts the new list to the main thread. The cache is filled while holding the
 * object's lock, so when loadData runs first, a later loadApps waits for that work or reuses it
 * instead of querying again.
 */
package com.zenlanor.privacysecurity.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.zenlanor.privacysecurity.e.AppBean;
import com.zenlanor.privacysecurity.lock.AppLockManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The application's app repository. The launchable apps are read from the package manager once,
 * in the background (loadData starts that early); each loadApps adds the current lock state.
 */
public final class AppRepositoryProvider implements AppRepository {
	private static AppRepositoryProvider instance;
	private final Context context;
	private List<AppBean> apps;

	private AppRepositoryProvider(Context context) {
		this.context = context;
	}

	public static synchronized AppRepositoryProvider getInstance(Context context) {
		// A different application context replaces the instance, and the cached app list goes with
		// it.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new AppRepositoryProvider(context.getApplicationContext());
		}
		return instance;
	}

	public static AppRepository getRepository(Context context) {
		return getInstance(context);
	}

	public final void loadData() {
		new Thread() {
			@Override
			public void run() {
				launchableApps();
			}
		}.start();
	}

	@Override
	public final void loadApps(final AppListCallback<AppBean> callback) {
		new Thread() {
			@Override
			public void run() {
				AppLockManager lockManager = new AppLockManager(context);
				final List<AppBean> list = new ArrayList<AppBean>();
				for (AppBean app : launchableApps()) {
					// Copies leave the cached entries untouched, so a caller may change isLocked
					// on its list without affecting later loads.
					AppBean copy = new AppBean();
					copy.appName = app.appName;
					copy.pkgName = app.pkgName;
					copy.activityInfo = app.activityInfo;
					copy.icon = app.icon;
					copy.isLocked = lockManager.isLocked(app.pkgName);
					list.add(copy);
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callback.onLoaded(list);
					}
				});
			}
		}.start();
	}

	private synchronized List<AppBean> launchableApps() {
		if (apps == null) {
			PackageManager pm = context.getPackageManager();
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
			apps = new ArrayList<AppBean>();
			for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
				// Skips this app's own launcher entries, so the app never lists itself.
				if (info.activityInfo.packageName.equals(context.getPackageName())) {
					continue;
				}
				AppBean app = new AppBean();
				app.appName = String.valueOf(info.loadLabel(pm));
				app.pkgName = info.activityInfo.packageName;
				app.activityInfo = info.activityInfo;
				app.icon = new SoftReference<Drawable>(info.loadIcon(pm));
				apps.add(app);
			}
		}
		return apps;
	}
}
