/*
 * Lets the user draw over a saved image. The image path comes from EXTRA_IMAGE_PATH, Picasso loads
 * the image scaled into a background ImageView, and a DrawingView on top draws with one shared
 * Paint. Menu actions change the paint's mask filter, color or width, toggle text mode or undo,
 * then hand the paint back and rebuild the menu so titles and visible items match the state.
 * Saving captures the container, background and drawing together, as one bitmap and writes it with
 * a SaveImageTask into the app's "Edited" directory. An orientation change starts a new instance
 * with only the path and the new orientation.
 */
package com.tools.screenshot.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.tools.screenshot.R;
import com.tools.screenshot.dialogs.ColorPickerCallback;
import com.tools.screenshot.dialogs.ColorPickerDialog;
import com.tools.screenshot.editing.SaveImageTask;
import com.tools.screenshot.editing.TaskListener;
import com.tools.screenshot.files.AnalyticsHelper;
import com.tools.screenshot.files.BitmapScalerFactory;
import com.tools.screenshot.files.FileUtils;
import com.tools.screenshot.files.ScreenshotHelper;
import com.tools.screenshot.files.ThemeUtils;
import com.tools.screenshot.files.ViewUtils;
import com.tools.screenshot.widgets.DrawingListener;
import com.tools.screenshot.widgets.DrawingView;

import java.io.File;

public class BitmapCanvasActivity extends AppCompatActivity implements ColorPickerCallback, DrawingListener {
    private ImageView backgroundView;
    private FrameLayout container;
    DrawingView drawingView;
    /**
     * Single instances, so the code can tell which filter is active by comparing references with
     * paint.getMaskFilter().
     */
    private MaskFilter embossFilter;
    private MaskFilter blurFilter;
    /**
     * Null until assigned; onDestroy shows it only when it is non-null and loaded.
     */
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    private String imagePath;
    private Paint paint;
    /**
     * Non-null once a save has started, after which saveImage ignores further calls, so each
     * activity instance saves at most once.
     */
    SaveImageTask saveTask;

    /**
     * The bitmap captured from container goes to both the task and BitmapRecycleCallback, which
     * wraps the caller's listener. The output directory's absolute path is the task's only
     * argument.
     */
    void saveImage(TaskListener listener) {
        if (saveTask == null) {
            Bitmap bitmap = ViewUtils.captureBitmap(container);
            saveTask = new SaveImageTask(this, bitmap);
            saveTask.setListener(new BitmapRecycleCallback(this, listener, bitmap));
            saveTask.execute(new String[]{FileUtils.getAppDirectory(this, "Edited").getAbsolutePath()});
        }
    }

    /**
     * Only non-pro installs post BitmapCanvasAdLoader, 100 ms later.
     */
    private void scheduleInterstitialAd() {
        if (!ScreenshotHelper.isProVersion(this)) {
            new Handler().postDelayed(new BitmapCanvasAdLoader(this), 100L);
        }
    }

    /**
     * A missing or empty path throws from onCreate, so the activity never opens without an image.
     */
    private void readImagePath() {
        this.imagePath = getIntent().getStringExtra("EXTRA_IMAGE_PATH");
        if (this.imagePath == null || this.imagePath.isEmpty()) {
            throw new IllegalArgumentException("EXTRA_IMAGE_PATH not set");
        }
    }

    /**
     * Metrics of the default display, passed to the bitmap scaler.
     */
    private DisplayMetrics getScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Must run after setContentView, to find the views, and after initPaints, because paint is
     * handed to the drawing view here.
     */
    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ThemeUtils.getCurrentColor(this));
        toolbar.setTitle("");

        setSupportActionBar(toolbar);

        drawingView = (DrawingView) findViewById(R.id.drawing_view);
        drawingView.setCanvasListener(this);
        drawingView.setBrush(paint);

        backgroundView = (ImageView) findViewById(R.id.iv_background);
        container = (FrameLayout) findViewById(R.id.fl);
    }

    private void initPaints() {
        // Light comes from direction (1, 1, 1), with ambient 0.4, specular 6 and blur radius 3.5.
        embossFilter = new EmbossMaskFilter(new float[]{1f, 1f, 1f}, 0.4f, 6f, 3.5f);
        blurFilter = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);

        // The default brush is a red, anti-aliased, round-jointed and round-capped stroke 12 px
        // wide.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(12f);
    }

    /**
     * Configuration orientation 2 (landscape) becomes requested orientation 1, portrait; anything
     * else becomes 0, landscape. The new intent carries only the path, so strokes are not passed
     * on. The chosen value is returned.
     */
    final int recreateWithOrientation() {
        Intent intent = new Intent(this, BitmapCanvasActivity.class);
        intent.putExtra("EXTRA_IMAGE_PATH", imagePath);
        int orientation = getResources().getConfiguration().orientation == 2 ? 1 : 0;
        intent.putExtra("EXTRA_ORIENTATION", orientation);
        startActivity(intent);
        finish();
        return orientation;
    }

    /**
     * The field is prefilled with the drawing view's current text. OK is handled by
     * TextChangeListener; Cancel just closes the dialog.
     */
    private void showChangeTextDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_text, null);
        EditText editText = (EditText) view.findViewById(R.id.et_text);
        editText.setText(drawingView.getText());
        new AlertDialog.Builder(this).setTitle(getString(R.string.change_text)).setView(view).setPositiveButton(getString(android.R.string.ok), new TextChangeListener(this, editText)).setNegativeButton(getString(android.R.string.cancel), null).create().show();
    }

    /**
     * Each paint change is followed by setBrush, so the drawing view receives the updated paint.
     */
    @Override
    public void onColorSelected(int color) {
        paint.setColor(color);
        drawingView.setBrush(paint);
    }

    /**
     * The menu is rebuilt because Save and Discard visibility depends on canUndo().
     */
    @Override
    public void onPathUndone(Path removedPath) {
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onPathDrawn(Path path, Paint paint) {
        supportInvalidateOptionsMenu();
    }

    /**
     * The int size becomes the float stroke width, for example 20 becomes 20.0f.
     */
    @Override
    public void onBrushSizeChanged(int newSize) {
        paint.setStrokeWidth((float) newSize);
        drawingView.setBrush(paint);
    }

    /**
     * With strokes to undo, asks whether to save (ConfirmClickListener) or discard
     * (ExitClickListener). With nothing drawn, the activity finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (drawingView.canUndo()) {
            new AlertDialog.Builder(this).setTitle(getString(R.string.save_changes) + "?").setPositiveButton(getString(android.R.string.yes), new ConfirmClickListener(this)).setNegativeButton(getString(R.string.discard), new ExitClickListener(this)).create().show();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.applyTheme(this);
        setContentView(R.layout.activity_bitmap_canvas);
        // Defaults to 1 (portrait) when no orientation was passed.
        int orientation = getIntent().getIntExtra("EXTRA_ORIENTATION", 1);
        setRequestedOrientation(orientation);
        readImagePath();
        initPaints();
        initViews();
        // The scaler key joins orientation and path: 1 and "/x/a.png" give "1/x/a.png", so the two
        // orientations give different strings.
        Picasso.with(this).load(new File(imagePath)).transform(BitmapScalerFactory.createScaler(getScreenMetrics(), orientation + imagePath)).into(backgroundView);
        scheduleInterstitialAd();
        AnalyticsHelper.sendScreenName(this, "Draw Over Image");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_draw_options, menu);
        // The title names the orientation the action switches to: in landscape (2) it shows the
        // portrait label.
        menu.findItem(R.id.action_change_orientation).setTitle(getResources().getConfiguration().orientation == 2 ? getString(R.string.portrait) : getString(R.string.landscape));
        // Emboss and blur share the paint's single mask filter, so turning one on turns the other
        // off.
        menu.findItem(R.id.action_emboss).setTitle(paint.getMaskFilter() == embossFilter ? getString(R.string.disable) + " " + getString(R.string.emboss) : getString(R.string.enable) + " " + getString(R.string.emboss));
        MenuItem blurOption = menu.findItem(R.id.action_blur);
        boolean blurEnabled = paint.getMaskFilter() == blurFilter;
        blurOption.setIcon(blurEnabled ? R.drawable.ic_action_image_blur_off : R.drawable.ic_action_image_blur_on);
        blurOption.setTitle(blurEnabled ? getString(R.string.disable) + " " + getString(R.string.blur) : getString(R.string.enable) + " " + getString(R.string.blur));
        menu.findItem(R.id.action_text_mode).setTitle(drawingView.getInTextMode() ? getString(R.string.disable) + " " + getString(R.string.text_mode) : getString(R.string.enable) + " " + getString(R.string.text_mode));
        menu.findItem(R.id.action_change_text).setVisible(drawingView.getInTextMode());
        // Save and Discard appear only when there is something to undo.
        menu.findItem(R.id.action_save).setVisible(drawingView.canUndo());
        menu.findItem(R.id.action_discard).setVisible(drawingView.canUndo());
        return true;
    }

    @Override
    protected void onDestroy() {
        // A loaded interstitial is shown as the activity goes away.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu action first resets the xfermode and restores full alpha, including actions
        // that return early.
        paint.setXfermode(null);
        paint.setAlpha(255);
        int id = item.getItemId();
        String value;
        if (id == R.id.action_color) {
            new ColorPickerDialog(this, this, paint.getColor(), (int) paint.getStrokeWidth()).show();
            AnalyticsHelper.sendEvent(this, new String[]{"DrawOverImage", item.getTitle().toString()});
        } else if (id == R.id.action_emboss) {
            // Turning emboss on replaces blur if blur was active.
            if (paint.getMaskFilter() != embossFilter) {
                paint.setMaskFilter(embossFilter);
                value = "Enabled";
            } else {
                paint.setMaskFilter(null);
                value = "Disabled";
            }
            // The event carries the title from before the toggle, for example "Enable Emboss",
            // together with "Enabled" or "Disabled".
            AnalyticsHelper.sendTiming(this, "DrawOverImage", item.getTitle().toString(), value);
        } else if (id == R.id.action_blur) {
            if (paint.getMaskFilter() != blurFilter) {
                paint.setMaskFilter(blurFilter);
                value = "Enabled";
            } else {
                paint.setMaskFilter(null);
                value = "Disabled";
            }
            AnalyticsHelper.sendTiming(this, "DrawOverImage", item.getTitle().toString(), value);
        } else if (id == R.id.action_undo_last) {
            // Falls through to the brush reapply and menu rebuild, so Save and Discard hide once
            // nothing is left to undo.
            drawingView.undo();
        } else if (id == R.id.action_save) {
            // Save, discard, orientation change and text change return early. They skip the brush
            // reapply and supportInvalidateOptionsMenu() at the end.
            saveImage(new FinishCallback(this));
            AnalyticsHelper.sendEvent(this, new String[]{"DrawOverImage", item.getTitle().toString()});
            return true;
        } else if (id == R.id.action_discard) {
            AnalyticsHelper.sendEvent(this, new String[]{"DrawOverImage", item.getTitle().toString()});
            finish();
            return true;
        } else if (id == R.id.action_change_orientation) {
            // Asks for confirmation first, because restarting loses the drawing. OK is handled by
            // LogItemClickListener.
            new AlertDialog.Builder(this).setTitle(getString(R.string.continued) + "?").setMessage(getString(R.string.you_will_lose_changes)).setPositiveButton(getString(android.R.string.ok), new LogItemClickListener(this, item)).setNegativeButton(getString(android.R.string.cancel), null).create().show();
            return true;
        } else if (id == R.id.action_text_mode) {
            // Turning text mode on opens the text dialog straight away. The event records the new
            // state as "true" or "false".
            boolean inTextMode = drawingView.getInTextMode();
            if (inTextMode) {
                drawingView.setInTextMode(false);
            } else {
                drawingView.setInTextMode(true);
                showChangeTextDialog();
            }
            AnalyticsHelper.sendTiming(this, "DrawOverImage", item.getTitle().toString(), String.valueOf(!inTextMode));
        } else if (id == R.id.action_change_text) {
            showChangeTextDialog();
            return true;
        }
        // Reached by color, emboss, blur, undo, text-mode toggle and unmatched ids.
        drawingView.setBrush(paint);
        supportInvalidateOptionsMenu();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true, so the menu is displayed.
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
