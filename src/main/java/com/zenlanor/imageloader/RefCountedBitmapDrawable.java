package com.zenlanor.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A BitmapDrawable that counts displaying and loading references and recycles
 * its Bitmap once none remain after it has been displayed.
 */
public class RefCountedBitmapDrawable extends BitmapDrawable {

    private int loadingCount = 0;
    private int displayingCount = 0;
    private boolean recycleRequested;

    public RefCountedBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /**
     * Sets the displaying flag. Set it to true to prevent the underlying Bitmap from being
     * recycled until all displaying flags reach 0.
     */
    public final void setDisplaying(boolean displaying) {
        synchronized (this) {
            if (displaying) {
                displayingCount++;
                // mark recycle flag so we can recycle as soon as a Displaying flag is cleared
                recycleRequested = true;
            } else {
                displayingCount--;
            }
        }
        recycleIfUnused();
    }

    /**
     * Sets the loading flag. Set it to true to prevent the underlying Bitmap from being
     * recycled until all loading flags reach 0.
     */
    public final void setLoading(boolean loading) {
        synchronized (this) {
            if (loading) {
                loadingCount++;
            } else {
                loadingCount--;
            }
        }
        recycleIfUnused();
    }

    /**
     * Recycles the bitmap if no displaying or loading operations are accessing.
     * Otherwise, does nothing.
     */
    private synchronized void recycleIfUnused() {
        if (loadingCount <= 0 && displayingCount <= 0 && recycleRequested && isBitmapValid()) {
            getBitmap().recycle();
        }
    }

    /**
     * Checks for state of the Bitmap.
     * @return true if bitmap is valid (and non-null)
     */
    private synchronized boolean isBitmapValid() {
        final Bitmap b = getBitmap();
        return b != null && !b.isRecycled();
    }

}
