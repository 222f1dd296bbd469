package com.zenlanor.client.UpAndAuLib.task;

import android.content.Context;

import com.zenlanor.client.UpAndAuLib.UpdateManager;
import com.zenlanor.client.UpAndAuLib.model.UpdateInfo;
import com.zenlanor.client.UpAndAuLib.util.UpdateFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update on its own thread into a part file, reporting progress per chunk; the part
 * file becomes the update file only when complete, then onComplete gets its path. An info with a
 * cid is resolved to its final URL first. Interrupting the thread stops the download.
 */
public abstract class DownloadAsyncTask extends Thread {
    private final Context appContext;
    private final UpdateInfo info;

    public DownloadAsyncTask(Context context, UpdateInfo info) {
        this.appContext = context.getApplicationContext();
        this.info = info;
    }

    @Override
    public final void run() {
        String url = info.getCid() > 0 ? UpdateManager.resolveDownloadUrl(appContext, info) : info.getUrl();
        if (url == null) {
            return;
        }
        File target = UpdateFileUtils.getUpdateFile(appContext, info.getVersionCode());
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            target.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            long total = connection.getContentLength();
            long done = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0;) {
                    if (isInterrupted()) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    onProgress(total, done);
                }
            } finally {
                out.close();
                in.close();
            }
            if (part.renameTo(target)) {
                onComplete(target.getAbsolutePath());
            }
        } catch (Exception e) {
            part.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    protected abstract void onProgress(long totalSize, long completedSize);

    protected abstract void onComplete(String path);
}
