/*
 * Placeholder drawable shown while a BitmapWorkerTask loads, letting BaseImageLoader find the task
 * behind an ImageView; the task is held weakly, so getBitmapWorkerTask returns null once it has
 * been collected.
 */
package com.zenlanor.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

final class AsyncDrawable extends BitmapDrawable {
    private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskRef;

    public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
        super(res, bitmap);
        bitmapWorkerTaskRef = new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
    }

    public final BitmapWorkerTask getBitmapWorkerTask() {
        return bitmapWorkerTaskRef.get();
    }
}
