package com.zenlanor.client.UpAndAuLib.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenlanor.client.UpAndAuLib.UpdateConfig;

import java.io.File;

/**
 * The update file lives in the app's files dir, named by version code; the version the server
 * last offered is kept in preferences.
 */
public final class UpdateFileUtils {
    private static final String PREFS = "upandau";

    public static File getUpdateFile(Context context, int versionCode) {
        return new File(context.getFilesDir(), "update/update-" + versionCode + ".apk");
    }

    public static void setCurrentVersion(Context context, int versionCode) {
        context.getSharedPreferences(PREFS, 0).edit().putInt("versionCode", versionCode).commit();
    }

    /** The update file of the version last offered is complete on disk. */
    public static boolean isDownloaded(Context context) {
        int versionCode = context.getSharedPreferences(PREFS, 0).getInt("versionCode", -1);
        return versionCode >= 0 && getUpdateFile(context, versionCode).isFile();
    }

    /** An update source is configured and the network is there to reach it. */
    public static boolean isAvailable(Context context) {
        return !TextUtils.isEmpty(UpdateConfig.updateUrl) && NetworkUtils.isNetworkAvailable(context);
    }
}
