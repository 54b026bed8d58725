/*
 * Picasso Transformation that resizes a bitmap to fit the display size it was built with. When a
 * new bitmap is produced, it recycles the source. It reports its key so Picasso can cache the
 * result under it.
 */
package com.tools.screenshot.files;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

final class KeyedBitmapScaler implements Transformation {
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
    public Bitmap transform(final Bitmap sourceBitmap) {
        final double sourceRatio = (double)sourceBitmap.getHeight() / (double)sourceBitmap.getWidth(),
                deviceRatio = (double)height / (double)width;
        // By default the width is the display width and the height follows the source ratio: a
        // 1200x1600 source on a 1080x1920 display gives 1080x1440.
        int outWidth = width;
        int outHeight = (int)(sourceRatio * outWidth);

        // A taller source takes the smaller of its own and the display's height, and the width
        // that keeps its ratio: 1080x2400 gives 864x1920.
        if (sourceRatio > deviceRatio)
        {
            outHeight = Math.min(sourceBitmap.getHeight(), height);
            // The long cast keeps height times width from overflowing int before the division.
            outWidth = (int)((long)outHeight * sourceBitmap.getWidth() / sourceBitmap.getHeight());
        }

        Bitmap resultBitmap = Bitmap.createScaledBitmap(sourceBitmap, outWidth, outHeight, false);

        // Picasso expects the input to be recycled when a different bitmap is returned. This check
        // keeps the source alive when the same instance comes back.
        if (resultBitmap != sourceBitmap) {
            sourceBitmap.recycle();
        }

        return resultBitmap;
    }

    @Override
    public String key() {
        return key;
    }
}
