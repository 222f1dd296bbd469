package com.zenlanor.privacysecurity.util.image;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.zenlanor.imageloader.BaseImageLoader;

/**
 * The app's image loader: shows file paths and http URLs at imageSize pixels a side, through the
 * cache given to addImageCache.
 */
public final class ImageFetcher extends BaseImageLoader {
    private final Context context;
    private final int imageSize;

    public ImageFetcher(Context context, int imageSize) {
        super(context);
        this.context = context;
        this.imageSize = imageSize;
    }

    public final void addImageCache(FragmentManager fragmentManager, ImageCacheParams params) {
        init(context, params);
    }

    public final void loadImage(Object data, ImageView imageView) {
        displayImage(data, imageView, imageSize, imageSize, false, true);
    }
}
