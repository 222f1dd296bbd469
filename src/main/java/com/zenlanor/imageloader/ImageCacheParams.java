package com.zenlanor.imageloader;

/**
 * Where and how much ImageCache keeps: the disk cache folder (under the app's cache dir) and the
 * memory cache size in bytes.
 */
public class ImageCacheParams {
    protected String diskCacheDir;
    protected int memCacheSize;
}
