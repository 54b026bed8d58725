package com.tools.screenshot.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.squareup.picasso.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** KeyedBitmapScaler, made as the screens make it: through BitmapScalerFactory with the display's metrics. */
@RunWith(RobolectricTestRunner.class)
public class KeyedBitmapScalerTest {

    @Test
    public void fitsTheDisplayKeepingTheRatio() {
        DisplayMetrics display = new DisplayMetrics();
        display.widthPixels = 1080;
        display.heightPixels = 1920;
        Transformation scaler = BitmapScalerFactory.createScaler(display, "1/x/a.png");

        Bitmap same = source(720, 1280);
        assertSize(1080, 1920, scaler.transform(same));              // the display's ratio: up to its size
        assertTrue(same.isRecycled());                       // a new bitmap replaces the source
        assertSize(1080, 607, scaler.transform(source(1280, 720)));  // wider: full width, ratio kept
        assertSize(864, 1920, scaler.transform(source(1080, 2400))); // taller: display height, ratio kept
        assertSize(100, 400, scaler.transform(source(100, 400)));    // taller and small: not enlarged
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    private static Bitmap source(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
}
