/*
 * Each getInstance call returns a new runner holding only the application context. Every run call
 * starts its own auxiliary task and later calls its callback once, from the main thread.
 */
package com.zenlanor.privacysecurity.background.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenlanor.client.UpAndAuLib.UpdateCallback;
import com.zenlanor.client.UpAndAuLib.UpdateManager;
import com.zenlanor.client.UpAndAuLib.model.UpdateInfo;

/**
 * Runs the update library's auxiliary task and answers, on the main thread, whether it found an
 * update.
 */
public final class TaskRunner {
	private final Context context;

	private TaskRunner(Context context) {
		// Keeping the application context means a runner does not hold on to an activity.
		this.context = context.getApplicationContext();
	}

	public static TaskRunner getInstance(Context context) {
		return new TaskRunner(context);
	}

	public final void run(final TaskCallback callback) {
		UpdateManager.getInstance().startAuxiliaryTask(context, new UpdateCallback() {
			@Override
			public void onResult(final UpdateInfo info) {
				// Posting to the main looper lets the callback touch views, whatever thread the
				// library answers on.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// A null info counts as no update.
						callback.onResult(info != null && info.hasUpdate());
					}
				});
			}
		});
	}
}
