/*
 * Decodes one image for one ImageView in the background through the loader's ImageCache, resizes
 * it, wraps it in a drawable, stores it in the cache and, on completion, sets it on the view if
 * the view still points to this task. It blocks while the loader is paused, and skips loading and
 * display once cancelled, once exitTasksEarly is set or once the view is bound to another task.
 */
package com.zenlanor.imageloader;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.zenlanor.privacysecurity.utils.BitmapUtils;

import java.lang.ref.WeakReference;

final class BitmapWorkerTask extends BaseAsyncTask {
    final BaseImageLoader imageLoader;
    Object key;
    private int reqWidth;
    private int reqHeight;
    /**
     * Weak so a pending task does not keep a discarded view alive.
     */
    private final WeakReference<ImageView> imageViewRef;
    private boolean useSubsampling;
    private boolean keepAspect;

    public BitmapWorkerTask(BaseImageLoader imageLoader, Object key, ImageView imageView,
            int displayWidth, int displayHeight, boolean forceSquareRatio, boolean fromFile) {
        super();
        this.imageLoader = imageLoader;
        this.reqWidth = displayWidth;
        this.reqHeight = displayHeight;
        this.key = key;
        imageViewRef = new WeakReference<ImageView>(imageView);
        keepAspect = forceSquareRatio;
        useSubsampling = fromFile;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return decodeImage();
    }
    /**
     * Background processing.
     */
    private BitmapDrawable decodeImage() {
        final String dataString = String.valueOf(key);
        Bitmap bitmap = null;
        BitmapDrawable drawable = null;

        // Wait here if work is paused and the task is not cancelled
        synchronized (imageLoader.pauseWorkLock) {
            // Loops because wait can return without the flag changing; an interrupt is ignored and
            // the flags are checked again.
            while (imageLoader.pauseWork && !isCancelled()) {
                try {
                    imageLoader.pauseWorkLock.wait();
                } catch (InterruptedException e) {
                }
            }
        }

        // Load the bitmap only while this task is still bound to its ImageView
        if (imageLoader.diskCache != null && !isCancelled()
                && getAttachedImageView() != null && !imageLoader.exitTasksEarly) {
            // useSubsampling carries displayImage's fromFile and keepAspect its forceSquareRatio.
            bitmap = imageLoader.diskCache.loadBitmap(dataString, reqWidth, reqHeight, keepAspect, useSubsampling);
        }

        if (bitmap != null) {
            int adjust = BitmapUtils.getAdjustmentSize(this.key.toString(),
                    !keepAspect);
            bitmap = BitmapUtils.resizeBitmap(bitmap, adjust);

            // LoaderUtils.skipRefCounting picks a plain BitmapDrawable; otherwise a
            // RefCountedBitmapDrawable, which recycles its bitmap only after it has been displayed
            // and no display or load references remain.
            if (LoaderUtils.skipRefCounting()) {
                drawable = new BitmapDrawable(imageLoader.resources, bitmap);
            } else {
                drawable = new RefCountedBitmapDrawable(imageLoader.resources, bitmap);
            }
            if (imageLoader.diskCache != null) {
                // Same key form as the lookup in displayImage, e.g. "a.jpg" at 100 by 200 is
                // stored as "a.jpg100200".
                imageLoader.diskCache.putDrawable(dataString + reqWidth + reqHeight, drawable);
            }
        }

        return drawable;
    }

    /**
     * Once the image is processed, associates it to the imageView
     */
    @Override
    protected final void onPostExecute(Object value) {
        BitmapDrawable result = (BitmapDrawable) value;
        // if cancel was called on this task or the "exit early" flag is set
        // then we're done
        if (isCancelled() || imageLoader.exitTasksEarly) {
            // A finished bitmap is dropped when the task was cancelled or the loader is exiting.
            result = null;
        }

        final ImageView imageView = getAttachedImageView();
        if (result != null && imageView != null) {
            if (imageLoader.fadeIn) {
                // Fades from transparent to the image over 200 ms, with the loading bitmap set as
                // background so it shows through during the fade.
                final TransitionDrawable td =
                        new TransitionDrawable(
                                new Drawable[] {
                                        new ColorDrawable(Color.TRANSPARENT),
                                        result
                                });
                // Set background to loading bitmap
                imageView.setBackgroundDrawable(
                        new BitmapDrawable(imageLoader.resources, imageLoader.loadingBitmap));

                imageView.setImageDrawable(td);
                td.startTransition(200);
            } else {
                imageView.setImageDrawable(result);
            }
        }
    }

    @Override
    protected final void onCancelled(Object result) {
        super.onCancelled(result);
        // Wakes workers waiting on the pause lock so a cancelled one leaves the loop.
        synchronized (imageLoader.pauseWorkLock) {
            imageLoader.pauseWorkLock.notifyAll();
        }
    }

    /**
     * Returns the view only while its current drawable's task is this one, so a view reused for
     * other data yields null and gets no stale image.
     */
    private ImageView getAttachedImageView() {
        final ImageView imageView = imageViewRef.get();
        final BitmapWorkerTask bitmapWorkerTask = BaseImageLoader.getBitmapWorkerTask(imageView);

        if (this == bitmapWorkerTask) {
            return imageView;
        }

        return null;
    }


}
