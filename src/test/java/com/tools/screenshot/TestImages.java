/*
 * Builds ARGB_8888 bitmaps filled with one colour or four quarter rectangles. Both builders pass
 * the bitmap to the shared writer, which saves it as a PNG and returns the same file so tests can
 * open it by path.
 */
package com.tools.screenshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes the solid-colour and four-colour PNG files that the tests open. */
public final class TestImages {
    private TestImages() {
    }

    public static File writePng(File file, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return write(file, bitmap);
    }

    /** Four colours, one a quarter: top-left, top-right, bottom-left, bottom-right. */
    public static File writeQuarters(File file, int width, int height, int... colors) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            // i % 2 picks the column and the integer division i / 2 picks the row. For 80×40 and i
            // = 3, x = 40 and y = 20, so the last rectangle spans 40–80 by 20–40.
            float x = i % 2 * width / 2f, y = i / 2 * height / 2f;
            new Canvas(bitmap).drawRect(x, y, x + width / 2f, y + height / 2f, paint);
        }
        return write(file, bitmap);
    }

    private static File write(File file, Bitmap bitmap) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
