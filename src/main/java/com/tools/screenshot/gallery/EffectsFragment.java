/*
 * Shows one image, lets the user pick an effect and tune it, and runs the effect in a background
 * EffectTask on a mutable copy of the displayed bitmap. One ItemInfo holds all effect settings.
 * Its name picks the effect, its url holds the single value as text, and its tags hold the three
 * gamma values. Its icon holds the label shown with the value, which for boost is the chosen color
 * channel. restoreEffect fills in defaults and starts a run, and when the result arrives through
 * onResult the image is replaced and the matching edit panel slides in. Releasing a seek bar
 * stores the new value and starts another run. A new effect run or save starts only while the
 * previous one's field is null, and the completion callbacks clear it.
 */
package com.tools.screenshot.gallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.squareup.picasso.Picasso;
import com.tools.screenshot.R;
import com.tools.screenshot.activities.ItemInfo;
import com.tools.screenshot.editing.EffectTask;
import com.tools.screenshot.editing.SaveImageTask;
import com.tools.screenshot.editing.TaskListener;
import com.tools.screenshot.files.AnalyticsHelper;
import com.tools.screenshot.files.BitmapScalerFactory;

import java.io.File;

public class EffectsFragment extends Fragment
        implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        RippleView.OnRippleCompleteListener,
        TaskListener {
    /**
     * Seek-bar maximum for color depth; toEffectValue snaps the progress up to 16, 32, 64 or 128,
     * so the top of the bar is the largest depth.
     */
    private static final int EFFECT_COLOR 		    = 128;
    /**
     * Maximum of each gamma channel seek bar; the default of 24 set in selectEffect is its
     * midpoint.
     */
    private static final int EFFECT_GAMMA 			= 48;
    /**
     * Argument key for the image path, written by newInstance and required in onCreate.
     */
    private static final String ARG_PATH 			= "EXTRA_IMAGE_PATH";

    private SeekBar greenSeekBar;
    private SeekBar redSeekBar;
    private RippleView redRipple;
    private RippleView blueRipple;
    private RippleView greenRipple;
    private View gammaValues;
    private View editPanel;
    private TextView greenValue;
    private TextView blueValue;
    private TextView redValue;
    private TextView valueText;
    private Button firstButton;
    private Button secondButton;
    private Button thirdButton;
    private ImageView effectImage;
    private ImageView gammaCancel;
    private ImageView cancelButton;
    private LinearLayout buttonsLayout;
    private SeekBar valueSeekBar;
    private SeekBar blueSeekBar;
    /**
     * originalBitmap is read from the ImageView the first time a preview is needed and then kept,
     * so each run starts from that image and effects do not pile up; previewBitmap is the mutable
     * copy handed to the current run.
     */
    private Bitmap originalBitmap, previewBitmap;
    private File imageFile;
    /**
     * Non-null while an effect run is pending; applyEffect starts nothing until setResultBitmap
     * clears it.
     */
    private EffectTask applyTask;
    /**
     * Current effect settings; null until selectEffect first runs, and until then showEditValues
     * opens nothing.
     */
    private ItemInfo effect;
    /**
     * Package-visible so SaveCallback can clear it when saving ends; while non-null, saveImage
     * starts no other save.
     */
    SaveImageTask saveTask;

    public static EffectsFragment newInstance(String path) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        EffectsFragment fragment = new EffectsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens a panel only when neither panel is already showing, with the maximum for the effect:
     * brightness and saturation 200, hue 360, and rotate 720, so that progress 360 means zero
     * degrees. Gamma gets the three-bar panel, and an unknown name opens nothing.
     */
    private void showEditValues() {
        boolean showingSeek = (this.editPanel.getVisibility() == View.VISIBLE)
                || (this.gammaValues.getVisibility() == View.VISIBLE);
        if (!showingSeek && this.effect != null) {
            if (this.effect.getName().equals(getString(R.string.effect_boost))) {
                showValuePanel(150);
            } else if (this.effect.getName().equals(getString(R.string.effect_brightness))) {
                showValuePanel(200);
            } else if (this.effect.getName().equals(getString(R.string.effect_color_depth))) {
                showValuePanel(EFFECT_COLOR);
            } else if (this.effect.getName().equals(getString(R.string.effect_contrast))) {
                showValuePanel(100);
            } else if (this.effect.getName().equals(getString(R.string.effect_hue))) {
                showValuePanel(360);
            } else if (this.effect.getName().equals(getString(R.string.effect_saturation))) {
                showValuePanel(200);
            } else if (this.effect.getName().equals(getString(R.string.effect_gamma))) {
                showGammaPanel(EFFECT_GAMMA);
            } else if (this.effect.getName().equals(getString(R.string.effect_rotate))) {
                showValuePanel(720);
            }
        }
    }

    /**
     * Turns seek-bar progress into the value stored in the effect; showValuePanel applies the
     * reverse shift. Brightness subtracts 100, so progress 150 gives 50, while boost, hue and
     * saturation pass through unchanged.
     */
    private int toEffectValue(int value) {
        if (effect != null) {
            String name = effect.getName();
            if (name.equals(getString(R.string.effect_brightness))) {
                value = value - 100;
            } else if (name.equals(getString(R.string.effect_contrast))) {
                // Progress 0..100 becomes -50..50, so 50 is neutral (20 gives -30, 80 gives 30).
                value = value - 50;
            }  else if (name.equals(getString(R.string.effect_color_depth))) {
                // Color depth snaps up to the next of 16, 32, 64 or 128, so progress 40 gives 64
                // and 0 gives 16.
                if (value <= 16) {
                    value = 16;
                } else if (value <= 32) {
                    value = 32;
                } else if (value <= 64) {
                    value = 64;
                } else if (value <= 128){
                    value = 128;
                }
            } else if (name.equals(getString(R.string.effect_rotate))) {
                // Rotation is centered on progress 360 and rounded to a multiple of 5: progress
                // 453 gives 93, remainder 3, so 95, and 452 gives 92, so 90. Java's remainder
                // keeps the sign, so -7 gives -5 and -4 gives 0.
                int degree = value - 360;
                int remained = degree % 5;
                if (remained != 0) {
                    if (remained > 2) {
                        degree = degree + 5 - remained;
                    } else {
                        degree = degree - remained;
                    }
                }
                value = degree;
            }
        }
        return value;
    }

    /**
     * Fills the shared effect object with the name and its defaults, creating the object on first
     * use. The url holds the start value in stored form: brightness and contrast 0, rotate 90
     * degrees. Gamma uses the three tags instead, and boost starts on the red channel through its
     * icon. A name matching no branch keeps the old icon and value.
     */
    private void selectEffect(String name) {
        if (effect == null) {
            effect = new ItemInfo();
        }
        effect.setName(name);
        if (name.equals(getString(R.string.effect_boost))) {
            effect.setIcon(getString(R.string.red));
            effect.setUrl("100");
        } else if (name.equals(getString(R.string.effect_brightness))) {
            effect.setIcon(getString(R.string.effect_brightness));
            effect.setUrl("0");
        } else if (name.equals(getString(R.string.effect_color_depth))) {
            effect.setIcon(getString(R.string.effect_color_depth));
            effect.setUrl("32");
        } else if (name.equals(getString(R.string.effect_contrast))) {
            effect.setIcon(getString(R.string.effect_contrast));
            effect.setUrl("0");
        } else if (name.equals(getString(R.string.effect_hue))) {
            effect.setIcon(getString(R.string.effect_hue));
            effect.setUrl("180");
        } else if (name.equals(getString(R.string.effect_saturation))) {
            effect.setIcon(getString(R.string.effect_saturation));
            effect.setUrl("100");
        } else if (name.equals(getString(R.string.effect_gamma))) {
            effect.setIcon(getString(R.string.effect_gamma));
            effect.setTags("24", "24", "24");
        } else if (name.equals(getString(R.string.effect_rotate))) {
            effect.setIcon(getString(R.string.effect_rotate));
            effect.setUrl("90");
        }
    }

    /**
     * Picasso loads the file asynchronously into the image view, scaled for the display. The
     * string given to the scaler starts with the orientation, so portrait and landscape give
     * different strings for one path.
     */
    private void loadImage() {
        Activity activity = this.getActivity();
        if (activity != null) {
            int orientation = this.getResources().getConfiguration().orientation;

            Picasso.with(activity)
                    .load(imageFile)
                    .transform(BitmapScalerFactory.createScaler(
                            getDisplayMetrics(),
                            orientation + imageFile.getAbsolutePath()))
                    .into(effectImage);
        }
    }

    /**
     * The label is the icon text and the value; rotate gets the degrees word and every other
     * effect a percent sign.
     */
    private void updateValueText(int value) {
        String text = effect.getIcon() + ": " + value;
        if (effect.getName().equals(getString(R.string.effect_rotate))) {
            text = text + " " + getString(R.string.degrees);
        } else {
            text = text + "%";
        }
        valueText.setText(text);
    }

    private void selectAndApply(String name) {
        selectEffect(name);
        applyEffect();
    }

    /**
     * Null when detached; otherwise the current display's metrics for the scaler.
     */
    private DisplayMetrics getDisplayMetrics() {
        Activity activity = this.getActivity();
        if (activity == null) {
            return null;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Hides the single-value panel first so only one panel shows, then loads the three gamma tags
     * into the bars and labels; the tags must be integer strings.
     */
    private void showGammaPanel(int max) {
        Activity activity = this.getActivity();
        if (activity != null) {
            this.editPanel.setVisibility(View.GONE);
            String[] tags = effect.getTags();
            this.redSeekBar.setMax(max);
            this.redSeekBar.setProgress(Integer.parseInt(tags[0]));
            this.greenSeekBar.setMax(max);
            this.greenSeekBar.setProgress(Integer.parseInt(tags[1]));
            this.blueSeekBar.setMax(max);
            this.blueSeekBar.setProgress(Integer.parseInt(tags[2]));
            this.redValue.setText(getString(R.string.red) + ": " + tags[0]);
            this.greenValue.setText(getString(R.string.green) + ": " + tags[1]);
            this.blueValue.setText(getString(R.string.blue) + ": " + tags[2]);
            this.gammaValues.setVisibility(View.VISIBLE);
            Animation slide = AnimationUtils.loadAnimation(activity, R.anim.abc_slide_in_bottom);
            this.gammaValues.startAnimation(slide);
        }
    }

    /**
     * Shows the stored value in the label, then moves the bar to the matching progress, the
     * reverse of toEffectValue: brightness -20 gives 80, contrast 0 gives 50, and rotate 90 gives
     * 450. Only boost shows the channel buttons.
     */
    private void showValuePanel(int max) {
        Activity activity = this.getActivity();
        if (activity != null) {
            this.gammaValues.setVisibility(View.GONE);

            int value = Integer.parseInt(effect.getUrl());
            this.updateValueText(value);
            // The maximum is set before the progress because a seek bar clamps progress to its
            // current maximum; otherwise rotate's 450 could be cut to an earlier, smaller maximum.
            this.valueSeekBar.setMax(max);
            if (effect.getName().equals(getString(R.string.effect_brightness))) {
                value = value + 100;
            } else if (effect.getName().equals(getString(R.string.effect_contrast))) {
                value = value + 50;
            } else if (effect.getName().equals(getString(R.string.effect_rotate))) {
                value = value + 360;
            }
            this.valueSeekBar.setProgress(value);
            if (effect.getName().equals(getString(R.string.effect_boost))) {
                this.buttonsLayout.setVisibility(View.VISIBLE);
                this.firstButton.setText(getString(R.string.red));
                this.secondButton.setText(getString(R.string.green));
                this.thirdButton.setText(getString(R.string.blue));
            } else {
                this.buttonsLayout.setVisibility(View.GONE);
            }
            this.editPanel.setVisibility(View.VISIBLE);
            Animation slide = AnimationUtils.loadAnimation(activity, R.anim.abc_slide_in_bottom);
            this.editPanel.startAnimation(slide);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_effects, container, false);
    }

    /**
     * Replaces previewBitmap with a fresh mutable copy of originalBitmap, first loading the
     * original from the view if none is held. If the view has no bitmap, previewBitmap stays as it
     * was; a failed copy leaves it null.
     */
    public void resetPreviewBitmap() {
        if (originalBitmap == null) {
            loadBitmapFromImageView();
        }
        if (originalBitmap != null) {
            if (previewBitmap != null && !originalBitmap.isRecycled()) {
                previewBitmap.recycle();
            }
            previewBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
        }
    }

    /**
     * Only a BitmapDrawable yields a bitmap; any other drawable leaves originalBitmap unchanged.
     */
    private void loadBitmapFromImageView() {
        Drawable d = this.effectImage.getDrawable();
        if (d != null && d instanceof BitmapDrawable) {
            this.originalBitmap = ((BitmapDrawable) d).getBitmap();
        }
    }

    /**
     * Shows a finished effect run. Failures are reported to analytics, and applyTask is cleared
     * in every case so the next change can start a run.
     */
    public void setResultBitmap(Bitmap result) {
        try {
            // Update the view
            if (result != null && !result.isRecycled()) {
                // Opening the panel after the image changes shows the new effect's controls once
                // the first result arrives, after restoreEffect closed both panels. If a panel is
                // already open, this does nothing.
                effectImage.setImageBitmap(result);
                this.showEditValues();
            }
        } catch (Exception e) {
            AnalyticsHelper
                    .sendException(this.getActivity(), "failed to set result bitmap: " + e.toString(), false);
        } finally {
            applyTask = null;
        }
    }

    /**
     * Saves the image now shown: originalBitmap is re-read from the view, so the last effect
     * result is saved rather than the first image. It needs an effect and an attached activity and
     * is ignored while a save is pending; SaveCallback then finishes the activity.
     */
    public void saveImage(File outputFile) {
        if (effect == null) return;
        Activity activity = this.getActivity();
        if (activity == null) return;
        if (saveTask == null) {
            loadBitmapFromImageView();
            saveTask = new SaveImageTask(activity, originalBitmap);
            saveTask.setListener(new SaveCallback(this, activity));
            saveTask.execute(new String[]{outputFile.getAbsolutePath()});
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        String imagePath = args.getString(ARG_PATH);
        // A missing or empty path throws, so the fragment must be built with newInstance.
        if (imagePath == null || imagePath.isEmpty()) {
            throw new IllegalArgumentException("imagePath is required");
        }
        this.imageFile = new File(imagePath);
    }

    /**
     * Binds views and listeners. Both panels start hidden so that showEditValues, which opens a
     * panel only when none is visible, can open one later. The channel buttons react through their
     * ripple views once the ripple finishes.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        this.effectImage = (ImageView) v.findViewById(R.id.iv_effect);
        this.effectImage.setOnClickListener(this);

        this.editPanel = v.findViewById(R.id.effect_edit_values);
        this.editPanel.setVisibility(View.GONE);
        this.valueText = (TextView) v.findViewById(R.id.tv_value);
        this.valueSeekBar = (SeekBar) v.findViewById(R.id.sb_value);
        this.valueSeekBar.setOnSeekBarChangeListener(this);
        this.cancelButton = (ImageView) v.findViewById(R.id.iv_cancel);
        this.cancelButton.setOnClickListener(this);

        this.firstButton = (Button) v.findViewById(R.id.btn_first);
        this.redRipple = (RippleView) v.findViewById(R.id.rv_red);
        this.redRipple.setOnRippleCompleteListener(this);

        this.secondButton = (Button) v.findViewById(R.id.btn_second);
        this.greenRipple = (RippleView) v.findViewById(R.id.rv_green);
        this.greenRipple.setOnRippleCompleteListener(this);

        this.thirdButton = (Button) v.findViewById(R.id.btn_third);
        this.blueRipple = (RippleView) v.findViewById(R.id.rv_blue);
        this.blueRipple.setOnRippleCompleteListener(this);

        this.buttonsLayout = (LinearLayout) v.findViewById(R.id.ll_buttons);
        this.gammaValues = v.findViewById(R.id.effect_gamma_values);
        this.gammaValues.setVisibility(View.GONE);

        this.blueValue = (TextView) v.findViewById(R.id.tv_blue_value);
        this.redValue = (TextView) v.findViewById(R.id.tv_red_value);
        this.greenValue = (TextView) v.findViewById(R.id.tv_green_value);
        this.gammaCancel = (ImageView) v.findViewById(R.id.iv_gamma_cancel);
        this.gammaCancel.setOnClickListener(this);

        this.redSeekBar = (SeekBar) v.findViewById(R.id.sb_red);
        this.redSeekBar.setOnSeekBarChangeListener(this);

        this.greenSeekBar = (SeekBar) v.findViewById(R.id.sb_green);
        this.greenSeekBar.setOnSeekBarChangeListener(this);

        this.blueSeekBar = (SeekBar) v.findViewById(R.id.sb_blue);
        this.blueSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Handles the boost channel buttons. The chosen channel becomes the effect's icon, the label
     * shows it with the current converted progress, and the effect runs again.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        int id = rippleView.getId();
        if (id == R.id.rv_red) {
            this.valueText.setText(
                    getString(R.string.red) + ": " + this.toEffectValue(this.valueSeekBar.getProgress())
                            + "%");
            this.effect.setIcon(getString(R.string.red));
            this.applyEffect();
        } else if (id == R.id.rv_green) {
            this.valueText.setText(getString(R.string.green) + ": " + toEffectValue(
                    this.valueSeekBar.getProgress()) + "%");
            this.effect.setIcon(getString(R.string.green));
            this.applyEffect();
        } else if (id == R.id.rv_blue) {
            this.valueText.setText(
                    getString(R.string.blue) + ": " + this.toEffectValue(this.valueSeekBar.getProgress())
                            + "%");
            this.effect.setIcon(getString(R.string.blue));
            this.applyEffect();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Load image asynchronously
        loadImage();
    }

    /**
     * Tapping the image reopens the current effect's panel, and each cancel icon slides its own
     * panel out. Clicks are ignored while detached, so the performClick calls in restoreEffect
     * then do nothing.
     */
    @Override
    public void onClick(View v) {
        Activity activity = this.getActivity();
        if (activity != null) {
            int id = v.getId();
            if (id == R.id.iv_effect) {
                this.showEditValues();
            } else if (id == R.id.iv_cancel) {
                this.editPanel.setVisibility(View.GONE);
                Animation slide = AnimationUtils.loadAnimation(activity, R.anim.abc_slide_out_bottom);
                this.editPanel.startAnimation(slide);
            } else if (id == R.id.iv_gamma_cancel) {
                this.gammaValues.setVisibility(View.GONE);
                Animation slide = AnimationUtils.loadAnimation(activity, R.anim.abc_slide_out_bottom);
                this.gammaValues.startAnimation(slide);
            }
        }
    }

    /**
     * Only user drags update the labels, so the setProgress calls in the panel methods leave them
     * alone; the effect itself changes only when a drag ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            int id = seekBar.getId();
            if (id == R.id.sb_value) {
                this.updateValueText(toEffectValue(progress));
            } else if (id == R.id.sb_red) {
                this.redValue.setText(getString(R.string.red) + ": " + progress);
            } else if (id == R.id.sb_green) {
                this.greenValue.setText(getString(R.string.green) + ": " + progress);
            } else if (id == R.id.sb_blue) {
                this.blueValue.setText(getString(R.string.blue) + ": " + progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * When a drag ends, the main bar stores its converted value in the url, and any gamma bar
     * stores all three channels in the tags. Then a run starts; if one is still pending, the new
     * value is kept and applied only on a later change.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.sb_value) {
            this.effect.setUrl(String.valueOf(toEffectValue(seekBar.getProgress())));
        } else {
            this.effect.setTags(
                    String.valueOf(redSeekBar.getProgress()),
                    String.valueOf(greenSeekBar.getProgress()),
                    String.valueOf(blueSeekBar.getProgress())
            );
        }
        this.applyEffect();
    }

    @Override
    public void onResult(Object result) {
        // The finished effect run's output must be a Bitmap.
        this.setResultBitmap((Bitmap) result);
    }

    /**
     * Runs the selected effect on a fresh copy of the current image, unless a run is already pending.
     */
    private void applyEffect() {
        if (applyTask == null) {
            resetPreviewBitmap();
            // With no image loaded yet or a failed copy, previewBitmap is null and no run starts.
            if (previewBitmap != null) {
                applyTask = new EffectTask(this.getActivity(), previewBitmap);
                applyTask.setListener(this);
                applyTask.setCancelable(false);
                applyTask.execute(new ItemInfo[]{effect});
            }
        }
    }

    /**
     * Switches to the named effect. Both cancel icons are clicked to hide any open panel, then the
     * defaults are applied; null or empty names are ignored.
     */
    public void restoreEffect(String providerName) {
        if (providerName != null && !providerName.isEmpty()) {
            this.cancelButton.performClick();
            this.gammaCancel.performClick();
            this.selectAndApply(providerName);
        }
    }

    @Override
    public void onDestroy() {
        // Asks a still-pending effect run to cancel before the fragment is destroyed.
        if (applyTask != null) applyTask.cancel(true);
        super.onDestroy();
    }
}
