package com.zenlanor.privacysecurity.util.image;

import android.content.Context;

/**
 * The app's cache settings: a disk cache folder of the given name, and init() sets the memory
 * cache to an eighth of the heap.
 */
public final class ImageCacheParams extends com.zenlanor.imageloader.ImageCacheParams {

    public ImageCacheParams(Context context, String diskCacheDir) {
        this.diskCacheDir = diskCacheDir;
    }

    public final void init() {
        memCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
    }
}
