package com.tools.screenshot.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toolbar;

import com.tools.screenshot.R;
import com.tools.screenshot.TestImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/** Job 8: crop an image: grid lines toggle (stored), rotate, done saves into Cropped. */
@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Test
    public void gridLinesRotateAndDoneSavesTheCropIntoCropped() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File image = new File(Environment.getExternalStorageDirectory(), "wide.png");
        TestImages.writePng(image, 40, 20, Color.BLUE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra("EXTRA_IMAGE_PATH", image.getAbsolutePath());
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_grid_lines, 0));
        idle();
        assertFalse(prefs.getBoolean("PREF_SHOW_GRID_LINES", true));
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_grid_lines, 0));
        idle();
        assertTrue(prefs.getBoolean("PREF_SHOW_GRID_LINES", false));

        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_rotate, 0));
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_done, 0));
        idle();

        File[] saved = new File(Environment.getExternalStorageDirectory(), "CaptureScreenshot/Cropped").listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        Bitmap crop = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        assertTrue("rotated a quarter turn", crop.getHeight() > crop.getWidth());
        assertEquals(Color.BLUE, crop.getPixel(crop.getWidth() / 2, crop.getHeight() / 2));
        assertTrue(activity.isFinishing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
