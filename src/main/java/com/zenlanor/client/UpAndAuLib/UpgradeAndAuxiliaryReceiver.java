/*
 * On any broadcast, at most once an hour per process and only with a network available, runs an
 * update check. When it reports an update, Wi-Fi is connected or connecting and UpdateFileUtils
 * reports nothing downloaded yet, it downloads the update and then makes the file readable by all
 * and its folder traversable.
 */
package com.zenlanor.client.UpAndAuLib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenlanor.client.UpAndAuLib.model.UpdateInfo;
import com.zenlanor.client.UpAndAuLib.task.ContextAsyncTask;
import com.zenlanor.client.UpAndAuLib.task.DownloadAsyncTask;
import com.zenlanor.client.UpAndAuLib.util.NetworkUtils;
import com.zenlanor.client.UpAndAuLib.util.UpdateFileUtils;

import java.io.File;

public class UpgradeAndAuxiliaryReceiver extends BroadcastReceiver {

	// 更新检查间隔为1小时
	private static long lastCheckTime = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		// lastCheckTime starts at 0 so the first broadcast passes; it is set before the check
		// completes, so a failed check still waits the full hour.
		if (context != null && NetworkUtils.isNetworkAvailable(context)
				&& System.currentTimeMillis() - lastCheckTime > 1000 * 60 * 60) {
			lastCheckTime = System.currentTimeMillis();

			ContextAsyncTask task = new ContextAsyncTask(context) {
				@Override
				protected void onResult(UpdateInfo entity) {
					// 检查是否有更新Apk
					if (entity!=null && entity.hasUpdate()) {
						UpdateInfo info = entity;
						
						// 判断WiFi是否打开并连接
						boolean wifiEnable = false;
						ConnectivityManager cm = (ConnectivityManager) context
								.getSystemService(Context.CONNECTIVITY_SERVICE);
						// A device without Wi-Fi has no Wi-Fi network info.
						NetworkInfo wifi = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
						if (wifi != null) {
							NetworkInfo.State wifiState = wifi.getState();
							// CONNECTING counts too, so a download may start before Wi-Fi has
							// finished connecting.
							if (wifiState == NetworkInfo.State.CONNECTED
									|| wifiState == NetworkInfo.State.CONNECTING) {
								wifiEnable = true;
							}
						}

						// This download thread is started directly rather than through
						// UpdateManager, so it is not in that map and cancelThread cannot reach
						// it.
						if (wifiEnable
								&& !UpdateFileUtils.isDownloaded(context)) {
							// 开始下载Apk
							new DownloadAsyncTask(context, info) {
								@Override
								protected void onComplete(String result) {
									try {
										Process process = Runtime.getRuntime().exec(
												"chmod 644 " + result);
										process.waitFor();
										process.destroy();
									} catch (Exception e) {
									}
									try {
										String command = "chmod 755 "
												+ new File(result).getParent();
										Process process = Runtime.getRuntime().exec(command);
										process.waitFor();
										process.destroy();
									} catch (Exception e) {
									}
								}

								@Override
								protected void onProgress(long totalSize, long completedSize) {

								}
							}.start();
						}
					}
				}
			};
			task.start();
		}
	}

}
