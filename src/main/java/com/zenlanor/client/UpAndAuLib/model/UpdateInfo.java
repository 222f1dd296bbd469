package com.zenlanor.client.UpAndAuLib.model;

import org.json.JSONObject;

/**
 * The update server's answer: whether a newer version exists, its version code, where to download
 * it, and the channel id (cid) that VersionResolver turns into the final download URL.
 */
public final class UpdateInfo {
    private boolean hasUpdate;
    private int versionCode;
    private String url;
    private long cid;

    public static UpdateInfo parse(String json) throws org.json.JSONException {
        JSONObject object = new JSONObject(json);
        UpdateInfo info = new UpdateInfo();
        info.hasUpdate = object.optBoolean("hasUpdate");
        info.versionCode = object.optInt("versionCode");
        info.url = object.optString("url");
        info.cid = object.optLong("cid");
        return info;
    }

    public final boolean hasUpdate() {
        return hasUpdate;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    public final String getUrl() {
        return url;
    }

    public final long getCid() {
        return cid;
    }
}
