/*
 * Drives the drawing screen over a 20×20 green PNG through its toolbar menu, its dialogs and
 * synthetic touches. It then checks the saved file's pixels, menu titles and visibility, undo
 * state, and the restart intent for an orientation change. setUp makes background tasks run inline
 * and idles the main looper, so the image is loaded before the drawing view is looked up. The
 * helpers share the activity and drawing fields, so a test that moves to a new activity must
 * reassign both.
 */
package com.tools.screenshot.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toolbar;

import com.tools.screenshot.R;
import com.tools.screenshot.TestImages;
import com.tools.screenshot.widgets.DrawingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/** Draw over an image. */
@RunWith(RobolectricTestRunner.class)
public class BitmapCanvasActivityTest {
    private File image;
    private BitmapCanvasActivity activity;
    private DrawingView drawing;

    @Before
    public void setUp() throws Exception {
        // AsyncTask work then runs on the calling thread, so idling the main looper is enough to
        // finish loading and saving.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        image = new File(Environment.getExternalStorageDirectory(), "green.png");
        TestImages.writePng(image, 20, 20, Color.GREEN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BitmapCanvasActivity.class)
                .putExtra("EXTRA_IMAGE_PATH", image.getAbsolutePath());
        activity = Robolectric.buildActivity(BitmapCanvasActivity.class, intent).setup().get();
        idle();
        drawing = activity.findViewById(R.id.drawing_view);
    }

    @Test
    public void strokeInThePickedColourAndSizeIsSavedIntoEdited() {
        menu().performIdentifierAction(R.id.action_color, 0);
        Dialog picker = ShadowDialog.getLatestDialog();
        SeekBar size = picker.findViewById(R.id.sb_paint_brush_size);
        size.setProgress(30);
        // setProgress reports a programmatic change, so the listener is also called with fromUser
        // true, as a drag would report it.
        shadowOf(size).getOnSeekBarChangeListener().onProgressChanged(size, 30, true);
        // The wheel touches assume its centre is at (200, 200). The first touch lands about 184 px
        // from the centre, since √(92² + 159²) ≈ 183.7.
        View wheel = picker.findViewById(R.id.color_picker);
        // A third of a turn on the ring is blue; then the centre takes it.
        touch(wheel, MotionEvent.ACTION_DOWN, 200 - 92, 200 + 159);
        // A second press at the centre confirms the colour, and after the release the picker is no
        // longer showing.
        touch(wheel, MotionEvent.ACTION_DOWN, 200, 200);
        touch(wheel, MotionEvent.ACTION_UP, 200, 200);
        assertFalse(picker.isShowing());

        // A horizontal stroke along y = 200 from x = 20 to x = 300 is the first change and makes
        // the save item visible.
        stroke(20, 200, 300, 200);
        assertTrue(menu().findItem(R.id.action_save).isVisible());
        menu().performIdentifierAction(R.id.action_save, 0);
        idle();

        // Saving writes one file under the app folder's Edited directory; listFiles returns null
        // if that directory was never created.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "CaptureScreenshot/Edited").listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        // The pixel checks sit at x = 150 on the stroke. y = 212 is 12 px off its centre line,
        // inside a 15 px half-width, while y = 240 is 40 px off and keeps the green.
        assertEquals(Color.BLUE, picture.getPixel(150, 200));
        assertEquals(Color.BLUE, picture.getPixel(150, 212)); // 30 px wide
        assertEquals(Color.GREEN, picture.getPixel(150, 240));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void embossBlurTextModeAndUndo() {
        menu().performIdentifierAction(R.id.action_emboss, 0);
        idle();
        // Each filter item's title flips between Enable and Disable, and turning blur on resets
        // the emboss title to Enable.
        assertEquals("Disable emboss", menu().findItem(R.id.action_emboss).getTitle().toString());
        menu().performIdentifierAction(R.id.action_blur, 0);
        idle();
        assertEquals("Disable blur", menu().findItem(R.id.action_blur).getTitle().toString());
        assertEquals("Enable emboss", menu().findItem(R.id.action_emboss).getTitle().toString());

        menu().performIdentifierAction(R.id.action_text_mode, 0);
        AlertDialog textDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) textDialog.findViewById(R.id.et_text)).setText("Hello");
        // Confirming the text dialog puts the drawing view into text mode with the typed text and
        // shows the change-text item.
        textDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(drawing.getInTextMode());
        assertEquals("Hello", drawing.getText());
        assertTrue(menu().findItem(R.id.action_change_text).isVisible());

        // One stroke gives one undo step; undoing it leaves nothing to undo and hides the save
        // item again.
        stroke(20, 100, 200, 100);
        assertTrue(drawing.canUndo());
        menu().performIdentifierAction(R.id.action_undo_last, 0);
        idle();
        assertFalse(drawing.canUndo());
        assertFalse(menu().findItem(R.id.action_save).isVisible());
    }

    @Test
    public void orientationChangeAsksThenRestartsAndBackAsksToSave() {
        menu().performIdentifierAction(R.id.action_change_orientation, 0);
        // Confirming the orientation dialog starts this activity anew with the same image path and
        // finishes the current one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(BitmapCanvasActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(image.getAbsolutePath(), restart.getStringExtra("EXTRA_IMAGE_PATH"));
        // 0 is the value of ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
        assertEquals(0, restart.getIntExtra("EXTRA_ORIENTATION", -1)); // portrait asks for landscape
        assertTrue(activity.isFinishing());

        BitmapCanvasActivity next = Robolectric.buildActivity(BitmapCanvasActivity.class, restart).setup().get();
        idle();
        // The helpers read activity and drawing, so both must point to the restarted instance
        // before drawing on it.
        activity = next;
        drawing = next.findViewById(R.id.drawing_view);
        stroke(20, 100, 200, 100);
        // Back with an unsaved stroke asks whether to save instead of leaving at once.
        next.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save changes?", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // discard
        idle();
        assertTrue(next.isFinishing());
        // Discarding finishes without creating the Edited folder at all.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "CaptureScreenshot/Edited").exists());
    }

    private Menu menu() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * Sends DOWN, ten evenly spaced MOVEs and UP, then idles. From x = 20 to 300 the moves fall
     * every 28 px, at 48, 76, and so on up to 300.
     */
    private void stroke(float x0, float y, float x1, float y1) {
        touch(drawing, MotionEvent.ACTION_DOWN, x0, y);
        for (int i = 1; i <= 10; i++) {
            touch(drawing, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y + (y1 - y) * i / 10);
        }
        touch(drawing, MotionEvent.ACTION_UP, x1, y1);
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // downTime, eventTime and metaState are all 0; recycle returns the event to the pool once
        // it has been dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, including results posted by the inline
        // background tasks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
