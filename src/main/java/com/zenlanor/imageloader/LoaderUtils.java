package com.zenlanor.imageloader;

import android.os.Build;

final class LoaderUtils {

    /** From Honeycomb on bitmaps live on the Java heap and are freed by the collector. */
    static boolean skipRefCounting() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
