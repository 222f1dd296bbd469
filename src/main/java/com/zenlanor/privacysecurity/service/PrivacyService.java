package com.zenlanor.privacysecurity.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.zenlanor.client.UpAndAuLib.UpdateManager;
import com.zenlanor.client.UpAndAuLib.UpgradeAndAuxiliaryReceiver;
import com.zenlanor.privacysecurity.d.GlobalNotifier;
import com.zenlanor.privacysecurity.f.ConnectServiceImpl;

/**
 * Background service of the app. While it runs, package added/removed broadcasts become
 * GlobalNotifier path events, which its binder (a ConnectServiceImpl) relays to the callback of
 * PrivacyServiceRegistry. It also starts the update library's periodic check and registers its
 * connectivity receiver, which Android delivers only to receivers registered at runtime.
 */
public class PrivacyService extends Service {
	private ConnectServiceImpl binder;
	private final UpgradeAndAuxiliaryReceiver upgradeReceiver = new UpgradeAndAuxiliaryReceiver();

	private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
			if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
				GlobalNotifier.getInstance().dispatchAdded(packageName);
			} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
				GlobalNotifier.getInstance().dispatchRemoved(packageName);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		binder = new ConnectServiceImpl(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);
		UpdateManager.getInstance().init(this);
		registerReceiver(upgradeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(packageReceiver);
		unregisterReceiver(upgradeReceiver);
		super.onDestroy();
	}
}
