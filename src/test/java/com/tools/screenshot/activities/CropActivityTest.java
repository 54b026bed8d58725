/*
 * Walks the crop flow from an 80×40 four-colour image. The single-image screen's crop item starts
 * CropActivity, whose toolbar toggles grid lines (stored in preferences and visible in a rendered
 * snapshot), rotates the image, takes a drag on the crop view and saves on done. The saved file
 * must measure half the shown bitmap in each dimension and hold only green.
 */
package com.tools.screenshot.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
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

/** Crop an image: grid lines toggle (stored), rotate, a drag sets the window, done saves into Cropped. */
@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Test
    public void gridLinesRotateDragAndDoneSavesTheCropIntoCropped() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        // Each quarter is 40×20: red top-left, green top-right, blue bottom-left, yellow
        // bottom-right.
        File image = TestImages.writeQuarters(new File(Environment.getExternalStorageDirectory(), "wide.png"),
                80, 40, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        SingleImageActivity.start(app, image.getAbsolutePath(), false);
        // Each screen is reached through the intent the previous activity starts, as a user would
        // reach it, rather than being built directly.
        SingleImageActivity single = Robolectric.buildActivity(SingleImageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        assertTrue(shadowOf(single).clickMenuItem(R.id.action_crop));
        CropActivity activity = Robolectric.buildActivity(CropActivity.class,
                shadowOf(single).getNextStartedActivity()).setup().get();
        idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ImageView crop = activity.findViewById(R.id.crop_image_view);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_grid_lines, 0));
        idle();
        // The default passed here is the opposite of the expected value, so a missing key fails
        // the check.
        assertFalse(prefs.getBoolean("PREF_SHOW_GRID_LINES", true));
        // This snapshot is taken with grid lines off and compared with a render after they are
        // turned back on.
        Bitmap before = render(crop);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_grid_lines, 0));
        idle();
        assertTrue(prefs.getBoolean("PREF_SHOW_GRID_LINES", false));
        assertFalse("the thirds lines show", before.sameAs(render(crop)));

        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_rotate, 0));
        Bitmap shown = ((BitmapDrawable) crop.getDrawable()).getBitmap();
        // Mapping the bitmap bounds through the image matrix gives where the rotated image sits in
        // view coordinates, so the touches land on its real corner and centre.
        RectF rect = new RectF(0, 0, shown.getWidth(), shown.getHeight());
        crop.getImageMatrix().mapRect(rect);
        // Dragging from the image's top-left corner to its centre leaves the bottom-right quarter
        // in the window, as the size and colour checks below expect.
        touch(crop, MotionEvent.ACTION_DOWN, rect.left, rect.top);
        touch(crop, MotionEvent.ACTION_MOVE, rect.centerX(), rect.centerY());
        touch(crop, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY());
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_done, 0));
        idle();

        File[] saved = new File(Environment.getExternalStorageDirectory(), "CaptureScreenshot/Cropped").listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        Bitmap cropped = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        assertEquals(shown.getWidth() / 2f, cropped.getWidth(), 2);
        assertEquals(shown.getHeight() / 2f, cropped.getHeight(), 2);
        int[] pixels = new int[cropped.getWidth() * cropped.getHeight()];
        cropped.getPixels(pixels, 0, cropped.getWidth(), 0, 0, cropped.getWidth(), cropped.getHeight());
        // Every pixel must be green, so the window lies wholly inside one colour quarter of the
        // rotated image.
        for (int pixel : pixels) {
            assertEquals("the top-right quarter, turned to the bottom right", Color.GREEN, pixel);
        }
        assertTrue(activity.isFinishing());
    }

    private static Bitmap render(View view) {
        // The view must already be laid out, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
