/*
 * Base for loaders that put bitmaps into ImageViews: a cache hit is shown at once, otherwise a
 * BitmapWorkerTask decodes in the background while an AsyncDrawable holding the loading bitmap
 * marks the view as owned by that task. pause, clear and destroy, like the resume run by init, go
 * through LoaderCommandTask off the calling thread. The pauseWork flag guarded by pauseWorkLock
 * holds workers until setPauseWork(false) wakes them.
 */
package com.zenlanor.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class BaseImageLoader {
    private ImageCacheParams config;
    Bitmap loadingBitmap;
    ImageCache diskCache;
    boolean fadeIn = false;
    boolean exitTasksEarly = false;
    protected boolean pauseWork = false;
    final Object pauseWorkLock = new Object();

    protected Resources resources;

    protected BaseImageLoader(Context context) {
        resources = context.getResources();
    }

    public final void display(Object data, ImageView imageView,
                        int displayWidth, int displayHeight,
                        boolean forceSquareRatio) {
        displayImage(data, imageView, displayWidth, displayHeight, forceSquareRatio, false);
    }
    
    public final void displayImage(Object data, ImageView imageView, 
            int displayWidth, int displayHeight,
            boolean forceSquareRatio, boolean fromFile) {
        if (data == null) {
            return;
        }

        BitmapDrawable value = null;

        if (diskCache != null) {
            // Key is data, width and height joined as text, e.g. "a.jpg", 100, 200 gives
            // "a.jpg100200"; BitmapWorkerTask stores results under the same form.
            value = diskCache.getCachedDrawable("" + data + displayWidth + displayHeight);
        }

        if (value != null) {
            // Bitmap found in cache
            imageView.setImageDrawable(value);
        } else if (cancelPotentialWork(data, imageView)) {
            // Reached only when no task for the same data is bound to this view; any other bound
            // task has just been cancelled.
            final BitmapWorkerTask task = new BitmapWorkerTask(this, data, imageView,
                    displayWidth, displayHeight, forceSquareRatio, fromFile);
            final AsyncDrawable asyncDrawable = new AsyncDrawable(resources, loadingBitmap, task);
            imageView.setTag(data);
            imageView.setImageDrawable(asyncDrawable);


            task.executeOnExecutor(BaseAsyncTask.TASK_EXECUTOR, new Void[0]);
        }
    }

    public final void init(Context context, ImageCacheParams config) {
        this.config = config;
        diskCache = ImageCache.getInstance(context, this.config);
        // diskCache is assigned before the resume command is queued, so resumeCache finds it
        // non-null.
        new LoaderCommandTask(this).execute(new Object[]{1});
    }

    public final void enableFadeIn() {
        fadeIn = true;
    }

    public final void setExitTasksEarly(boolean exitTasksEarly) {

        this.exitTasksEarly = exitTasksEarly;
        // Clears the pause as well, so workers waiting in the pause loop wake and see
        // exitTasksEarly.
        setPauseWork(false);
    }

    private static boolean cancelPotentialWork(Object data, ImageView imageView) {
        boolean result = true;
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            // A bound task is cancelled unless its key equals the new data; with a null key or
            // null data it is always cancelled.
            if (bitmapWorkerTask.key == null || (data == null || !bitmapWorkerTask.key.equals(data))) {
                // Cancel previous task
                bitmapWorkerTask.cancel();
            } else {
                // The same work is already in progress
                result = false;
            }
        }
        // No task associated with the ImageView, or an existing task was
        // cancelled
        return result;
    }

    static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    public final void setPauseWork(boolean pauseWork) {
        synchronized (pauseWorkLock) {
            this.pauseWork = pauseWork;
            // Only unpausing notifies, waking every worker blocked in pauseWorkLock.wait.
            if (!this.pauseWork) {
                pauseWorkLock.notifyAll();
            }
        }
    }

    protected void resumeCache() {
        if (diskCache != null) {
            ImageCache.resume();
        }
    }

    protected void pauseCache() {
        if (diskCache != null) {
            diskCache.pause();
        }
    }

    protected void clearCache() {
        if (diskCache != null) {
            ImageCache.clear();
        }
    }

    protected void destroyCache() {
        if (diskCache != null) {
            ImageCache.destroy();
            // With diskCache null, displayImage skips the lookup and workers load nothing, so
            // views keep the loading bitmap.
            diskCache = null;
        }
    }
    
    
    public final void pause() {
        new LoaderCommandTask(this).execute(new Object[]{0});
    }

    public final void clear() {
        new LoaderCommandTask(this).execute(new Object[]{2});
    }

    public final void destroy() {
        new LoaderCommandTask(this).execute(new Object[]{3});
    }
    
}
