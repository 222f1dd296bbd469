package com.zenlanor.client.UpAndAuLib;

public interface DownloadCallback {

    void onProgress(long totalSize, long completedSize);

    void onComplete(String path);
}
