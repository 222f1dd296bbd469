package com.zenlanor.privacysecurity.secret;

import android.content.ContentUris;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;

import com.zenlanor.privacysecurity.file.bean.MediaBean;
import com.zenlanor.privacysecurity.secret.listener.SecretOperationListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Moves pictures and videos into the app's private vault folder and out of the media store, on a
 * background thread, telling the listener on the main thread. The progress shows in the action bar
 * of the screen set with setContext.
 */
public final class SecretHelper {
	private static Context context;

	public static void setContext(Context screen) {
		context = screen;
	}

	public static void setProgress(int percent) {
		if (context instanceof ActionBarActivity) {
			((ActionBarActivity) context).getSupportActionBar().setSubtitle(percent + "%");
		}
	}

	public static File getVaultDir(Context context) {
		return new File(context.getFilesDir(), "vault");
	}

	/** Hides the items in the vault; the items are read now, the files are moved in the background. */
	public static void hide(final Context context, List<MediaBean> items, final SecretOperationListener listener) {
		final List<MediaBean> work = new ArrayList<MediaBean>(items);
		final Handler main = new Handler(Looper.getMainLooper());
		final File vault = getVaultDir(context);
		new Thread() {
			@Override
			public void run() {
				vault.mkdirs();
				for (int i = 0; i < work.size(); i++) {
					final int position = i;
					final MediaBean media = work.get(i);
					final SecretInfo info = new SecretInfo();
					File file = new File(media.getFilePath());
					info.name = file.getName();
					info.path = new File(vault, media.getPicId() + "_" + file.getName()).getPath();
					main.post(new Runnable() {
						public void run() {
							listener.itemStarted(position, info);
						}
					});
					if (file.renameTo(new File(info.path))) {
						context.getContentResolver().delete(ContentUris.withAppendedId(media.isbVideo()
								? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								Long.parseLong(media.getPicId())), null, null);
					}
					main.post(new Runnable() {
						public void run() {
							listener.itemEnded(position, info);
							listener.onProgress((position + 1) * 100 / work.size());
						}
					});
				}
				main.post(new Runnable() {
					public void run() {
						listener.onFinish();
					}
				});
			}
		}.start();
	}
}
