package com.zenlanor.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The loader's one cache: drawables in memory, downloaded images on disk. Paused, it downloads
 * nothing into the disk cache; cleared, both are empty; destroyed, a new instance is made.
 */
final class ImageCache {
    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> memoryCache;
    private final File diskDir;
    private boolean diskOpen = true;

    private ImageCache(Context context, ImageCacheParams params) {
        diskDir = new File(context.getCacheDir(), params.diskCacheDir);
        memoryCache = new LruCache<String, BitmapDrawable>(params.memCacheSize) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return Math.max(1, value.getBitmap().getByteCount());
            }
        };
    }

    static synchronized ImageCache getInstance(Context context, ImageCacheParams params) {
        if (instance == null) {
            instance = new ImageCache(context, params);
        }
        return instance;
    }

    final BitmapDrawable getCachedDrawable(String key) {
        return memoryCache.get(key);
    }

    final void putDrawable(String key, BitmapDrawable drawable) {
        memoryCache.put(key, drawable);
    }

    static synchronized void resume() {
        if (instance != null) {
            instance.diskDir.mkdirs();
            instance.diskOpen = true;
        }
    }

    final synchronized void pause() {
        diskOpen = false;
    }

    static synchronized void clear() {
        if (instance != null) {
            instance.memoryCache.evictAll();
            File[] files = instance.diskDir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    static synchronized void destroy() {
        if (instance != null) {
            instance.memoryCache.evictAll();
            instance = null;
        }
    }

    /**
     * Decodes a file path, or an http URL through the disk cache, subsampled (when asked) to at
     * least the requested size; keepAspect keeps both sides at least as asked.
     */
    final Bitmap loadBitmap(String data, int reqWidth, int reqHeight, boolean keepAspect, boolean fromFile) {
        String path = data;
        if (data.startsWith("http")) {
            File file = new File(diskDir, Integer.toHexString(data.hashCode()));
            synchronized (this) { // one download per file, however many tasks ask for it
                if (!file.isFile() && (!diskOpen || !download(data, file))) {
                    return null;
                }
            }
            path = file.getPath();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (fromFile) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int widthRatio = options.outWidth / Math.max(1, reqWidth);
            int heightRatio = options.outHeight / Math.max(1, reqHeight);
            int ratio = keepAspect ? Math.min(widthRatio, heightRatio) : Math.max(widthRatio, heightRatio);
            options.inSampleSize = 1;
            while (options.inSampleSize * 2 <= ratio) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    private static boolean download(String url, File file) {
        File part = new File(file.getPath() + ".part");
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            connection.disconnect();
            return part.renameTo(file);
        } catch (Exception e) {
            part.delete();
            return false;
        }
    }
}
