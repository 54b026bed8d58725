/*
 * Opens EffectsShowcaseActivity on a 10x10 image of one colour and checks how each effect's seek
 * bar maps progress to the shown value and to the rendered pixel. pick selects an effect from the
 * drawer by its title, and drag plays a user drag through the bar's listener. reopenPanel closes
 * and reopens the panel to see which progress is restored from the stored value. AsyncTasks run
 * inline and the main looper is idled after each step, so the image view already holds the result
 * when shownPixel samples it.
 */
package com.tools.screenshot.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tools.screenshot.R;
import com.tools.screenshot.TestImages;
import com.tools.screenshot.activities.DrawerItem;
import com.tools.screenshot.activities.EffectsShowcaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/** EffectsFragment's value panels: progress to effect value (toEffectValue) and back (showValuePanel). */
@RunWith(RobolectricTestRunner.class)
public class EffectsFragmentTest {
    /**
     * Every channel is away from 0 and 255, so raising or lowering any of them shows in the pixel.
     */
    private static final int SOURCE = Color.rgb(200, 100, 50);
    private EffectsShowcaseActivity activity;
    private SeekBar value;
    private TextView label;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File image = new File(Environment.getExternalStorageDirectory(), "shot.png");
        TestImages.writePng(image, 10, 10, SOURCE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EffectsShowcaseActivity.class)
                .putExtra("EXTRA_IMAGE_PATH", image.getAbsolutePath());
        activity = Robolectric.buildActivity(EffectsShowcaseActivity.class, intent).setup().get();
        idle();
        // The single value bar and its label, used by the single-value effects.
        value = activity.findViewById(R.id.sb_value);
        label = activity.findViewById(R.id.tv_value);
    }

    @Test
    public void contrastAndBrightnessCentreOnTheMiddleAndComeBackAsTheSameProgress() {
        // Contrast has max 100 and starts at 50, which is 0%. The label reads progress minus 50,
        // so 80 shows 30% and 20 shows -30%.
        pick(R.string.effect_contrast);
        assertEquals(100, value.getMax());
        assertEquals(50, value.getProgress());
        drag(value, 80, false);
        assertEquals("Contrast: 30%", label.getText().toString());
        drag(value, 20, true);
        assertEquals("Contrast: -30%", label.getText().toString());
        int shown = shownPixel();
        // Less contrast pulls the channels toward the middle, so red drops below 200 and blue
        // rises above 50.
        assertTrue(Color.red(shown) < 200 && Color.blue(shown) > 50); // less contrast was applied
        reopenPanel();
        // The stored -30% comes back as progress 20, not as the 0 that reopenPanel set.
        assertEquals(20, value.getProgress());

        // Brightness starts at progress 100, and 150 reads 50%, so its label is progress minus
        // 100.
        pick(R.string.effect_brightness);
        assertEquals(100, value.getProgress());
        drag(value, 150, true);
        assertEquals("Brightness: 50%", label.getText().toString());
    }

    @Test
    public void colourDepthSnapsUpAndRotationRoundsToFiveDegrees() {
        // Colour depth snaps progress upward: 17 shows 32% and 40 shows 64%, and reopening the
        // panel restores 64.
        pick(R.string.effect_color_depth);
        drag(value, 17, false);
        assertEquals("Color Depth: 32%", label.getText().toString());
        drag(value, 40, true);
        assertEquals("Color Depth: 64%", label.getText().toString());
        reopenPanel();
        assertEquals(64, value.getProgress());

        pick(R.string.effect_rotate);
        // Rotation has max 720 and starts at 450, which shows 90 degrees, so degrees = progress -
        // 360. 452 gives 92, shown as 90; 453 gives 93, rounded to 95 and stored as progress 455.
        assertEquals(720, value.getMax());
        assertEquals(450, value.getProgress());
        assertEquals("Rotate: 90 degrees", label.getText().toString());
        drag(value, 452, false);
        assertEquals("Rotate: 90 degrees", label.getText().toString());
        drag(value, 453, true);
        assertEquals("Rotate: 95 degrees", label.getText().toString());
        reopenPanel();
        assertEquals(455, value.getProgress());
    }

    @Test
    public void boostTunesTheChosenChannelAndGammaTakesThreeChannels() {
        // Boost shows the channel buttons and starts on red. At 150% red would be 300, which is
        // clamped to 255, and green and blue are unchanged.
        pick(R.string.effect_boost);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_buttons).getVisibility());
        drag(value, 150, true);
        assertEquals(Color.rgb(255, 100, 50), shownPixel());
        // Switching to green applies the same 150% to green instead: 100 becomes 150 and red
        // returns to 200.
        activity.findViewById(R.id.rv_green).performClick();
        idle();
        assertEquals("Green: 150%", label.getText().toString());
        assertEquals(Color.rgb(200, 150, 50), shownPixel());

        // Gamma shows three bars with max 48, each starting at 24. Moving red to 48 brightens red
        // only.
        pick(R.string.effect_gamma);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.effect_gamma_values).getVisibility());
        SeekBar red = activity.findViewById(R.id.sb_red);
        assertEquals(48, red.getMax());
        assertEquals(24, red.getProgress());
        drag(red, 48, true);
        assertEquals("Red: 48", ((TextView) activity.findViewById(R.id.tv_red_value)).getText().toString());
        int shown = shownPixel();
        assertTrue(Color.red(shown) > 200);
        assertEquals(100, Color.green(shown));
        assertEquals(50, Color.blue(shown));
    }

    /**
     * Clicks the drawer row whose DrawerItem title equals the effect name. If no row matches, the
     * test fails with that name as the message.
     */
    private void pick(int nameId) {
        String name = activity.getString(nameId);
        ListView drawer = activity.findViewById(R.id.lv_drawer_items);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (name.equals(((DrawerItem) drawer.getAdapter().getItem(i)).getTitle())) {
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(name);
    }

    /** A user's drag: progress changes from the user, then the finger lifts (or not yet). */
    private static void drag(SeekBar bar, int progress, boolean release) {
        // setProgress alone reports fromUser as false, so the listener is also called with true,
        // the way a touch would call it.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        if (release) {
            listener.onStopTrackingTouch(bar);
        }
        idle();
    }

    /** Closes the value panel and taps the image, which opens it again from the stored value. */
    private void reopenPanel() {
        activity.findViewById(R.id.iv_cancel).performClick();
        // Zeroing the bar means any progress seen after the image tap must come from the stored
        // value.
        value.setProgress(0);
        activity.findViewById(R.id.iv_effect).performClick();
        idle();
    }

    /**
     * Centre pixel of the bitmap that the effect image view currently shows.
     */
    private int shownPixel() {
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_effect)).getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
