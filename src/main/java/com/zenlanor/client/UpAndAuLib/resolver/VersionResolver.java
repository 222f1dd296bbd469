package com.zenlanor.client.UpAndAuLib.resolver;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Resolves a download URL for a channel id: the server answers the URL with the cid either with
 * the file itself (the URL stands) or with a redirect to it (its Location is the result).
 * execute() runs on the caller's thread.
 */
public final class VersionResolver {
    private final String url;
    private final long cid;
    private String result;

    public VersionResolver(Context context, String url, long cid) {
        this.url = url;
        this.cid = cid;
    }

    public final VersionResolver execute() {
        HttpURLConnection connection = null;
        try {
            String request = url + (url.indexOf('?') < 0 ? "?" : "&") + "cid=" + cid;
            connection = (HttpURLConnection) new URL(request).openConnection();
            connection.setInstanceFollowRedirects(false);
            int code = connection.getResponseCode();
            if (code / 100 == 3) {
                result = connection.getHeaderField("Location");
            } else if (code == HttpURLConnection.HTTP_OK) {
                result = request;
            }
        } catch (Exception e) {
            result = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return this;
    }

    public final String getResult() {
        return result;
    }
}
