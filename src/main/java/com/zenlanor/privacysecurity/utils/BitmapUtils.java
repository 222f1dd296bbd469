package com.zenlanor.privacysecurity.utils;

import android.graphics.Bitmap;

public final class BitmapUtils {
    /** The longest side a bitmap may keep when it is limited: the usual largest GL texture. */
    private static final int MAX_SIDE = 2048;

    /**
     * The longest side allowed for the image of this key: MAX_SIDE when limited, 0 (any size)
     * when not.
     */
    public static int getAdjustmentSize(String key, boolean limited) {
        return limited ? MAX_SIDE : 0;
    }

    /** Scales the bitmap down so its longest side is at most maxSide; 0 leaves it as it is. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxSide) {
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSide <= 0 || longest <= maxSide) {
            return bitmap;
        }
        float scale = (float) maxSide / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
