package com.tools.screenshot.files;

import android.graphics.Bitmap;

import com.b.a.bk;

final class KeyedBitmapScaler implements bk {
    final int height;
    final int width;
    final String key;

    KeyedBitmapScaler(final int bHeight, final int bWidth, final String k)
    {
        height = bHeight;
        width = bWidth;
        key = k;
    }

    @Override
    public Bitmap a(final Bitmap sourceBitmap) {
        // Ratios are height over width; with a 1080x1920 display, a 720x1280 source scales to
        // 1080x1920.
        final double sourceRatio = (double)sourceBitmap.getHeight() / (double)sourceBitmap.getWidth(),
                deviceRatio = (double)height / (double)width;
        int outWidth = width;
        int outHeight = (int)(sourceRatio * outWidth);

        // A taller source such as 1080x2400 is clamped to the smaller of each dimension, giving
        // 1080x1920.
        if (sourceRatio > deviceRatio)
        {
            outWidth = Math.min(sourceBitmap.getWidth(), width);
            outHeight = Math.min(sourceBitmap.getHeight(), height);
        }

        Bitmap resultBitmap = Bitmap.createScaledBitmap(sourceBitmap, outWidth, outHeight, false);

        if (resultBitmap != sourceBitmap) {
            // The source is recycled when a new bitmap is returned, so callers must not use it
            // afterward.
            sourceBitmap.recycle();
        }

        return resultBitmap;
    }

    @Override
    public String a() {
        return key;
    }
}
