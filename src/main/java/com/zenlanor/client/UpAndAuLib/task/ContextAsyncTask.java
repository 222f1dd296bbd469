package com.zenlanor.client.UpAndAuLib.task;

import android.content.Context;

import com.zenlanor.client.UpAndAuLib.UpdateConfig;
import com.zenlanor.client.UpAndAuLib.model.UpdateInfo;
import com.zenlanor.client.UpAndAuLib.util.UpdateFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Update check on its own thread: sends the app's package and version code to
 * UpdateConfig.updateUrl, parses the answer and hands it (null on any failure) to onResult.
 */
public abstract class ContextAsyncTask extends Thread {
    private final Context appContext;

    public ContextAsyncTask(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public final void run() {
        UpdateInfo info = null;
        try {
            String request = UpdateConfig.updateUrl + "?pkg=" + appContext.getPackageName()
                    + "&versionCode=" + appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), 0).versionCode;
            info = UpdateInfo.parse(new String(get(request), "UTF-8"));
            UpdateFileUtils.setCurrentVersion(appContext, info.getVersionCode());
        } catch (Exception e) {
            info = null;
        }
        if (!isInterrupted()) {
            onResult(info);
        }
    }

    static byte[] get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    protected abstract void onResult(UpdateInfo result);
}
