/*
 * Shows one screenshot full screen with zoom, plus floating buttons to toggle it as a favorite and
 * to open it in the effects screen. The file path arrives through the arguments bundle from
 * newInstance and becomes a File in onCreate; views are bound in onViewCreated, and
 * onActivityCreated then tints the buttons and loads the image with Picasso, scaled to the screen.
 * Favorite state lives in the favorite button's tag, set on load and flipped on each successful
 * toggle. Tapping the image shows or hides the action bar and the buttons together.
 */
package com.tools.screenshot.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.Toast;

import com.andexert.library.RippleView;
import com.squareup.picasso.Picasso;
import com.tools.screenshot.activities.EffectsShowcaseActivity;
import com.tools.screenshot.activities.SingleImageActivity;
import com.tools.screenshot.database.FavoritesDatabase;
import com.tools.screenshot.files.BitmapScalerFactory;
import com.tools.screenshot.files.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class SingleImageFragment extends Fragment implements RippleView.OnRippleCompleteListener,
        PhotoViewAttacher.OnViewTapListener {

    /**
     * Set only in onCreate when arguments exist; stays null for a fragment built without
     * newInstance.
     */
    private File imageFile;

    private PhotoView photoView;

    private RippleView favRipple;

    private ImageButton favButton;

    private RippleView effectsRipple;

    private ImageButton effectsButton;

    /**
     * The path is stored under EXTRA_IMAGE_PATH, so it comes back with the arguments when the
     * system recreates the fragment.
     */
    public static SingleImageFragment newInstance(String imagePath) {
        SingleImageFragment fragment = new SingleImageFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_IMAGE_PATH", imagePath);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A public no-argument constructor lets the framework recreate the fragment; newInstance is
     * the way to pass a path.
     */
    public SingleImageFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            imageFile = new File(arguments.getString("EXTRA_IMAGE_PATH"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.tools.screenshot.R.layout.fragment_single_image, container, false);
    }

    /**
     * Reads favorite status from FavoritesDatabase, sets the matching icon and records the status
     * as a Boolean tag, then loads the file into the PhotoView. The scaler key joins the
     * orientation number and the path, for example orientation 1 and /a.png give "1/a.png", so the
     * key differs per orientation and per file.
     */
    private void loadImage(File file) {
        FragmentActivity activity = getActivity();
        if (activity != null && file != null) {
            boolean isFav = new FavoritesDatabase(activity).isFavorite(imageFile.getAbsolutePath());
            favButton.setImageResource(isFav ? com.tools.screenshot.R.drawable.ic_action_favorite :
                    com.tools.screenshot.R.drawable.ic_action_favorite_outline);
            favButton.setTag(isFav);
            // If loading fails, Picasso shows the platform error icon instead.
            Picasso.with(activity).load(imageFile).error(android.R.drawable.stat_notify_error)
                    .transform(BitmapScalerFactory.createScaler(getScreenMetrics(), this
                            .getResources().getConfiguration().orientation + imageFile.getAbsolutePath()))
                    .into(photoView);
        }
    }

    /**
     * Uses the real display size when hosted by SingleImageActivity and otherwise falls back to
     * 500 by 500 pixels, so the scaler always gets non-null metrics.
     */
    private DisplayMetrics getScreenMetrics() {
        FragmentActivity activity = getActivity();
        DisplayMetrics screenMetrics = null;
        if (activity != null) {
            if (activity instanceof SingleImageActivity) {
                screenMetrics = new DisplayMetrics();
                ((SingleImageActivity) activity).getWindowManager().getDefaultDisplay().
                        getMetrics(screenMetrics);
            }
        }
        if (screenMetrics == null) {
            screenMetrics = new DisplayMetrics();
            screenMetrics.widthPixels = 500;
            screenMetrics.heightPixels = 500;
        }
        return screenMetrics;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        setChromeVisible(effectsRipple.getVisibility() != View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photoView = (PhotoView) view.findViewById(com.tools.screenshot.R.id.iv_screenshot);
        photoView.setOnViewTapListener(this);
        favRipple = (RippleView) view.findViewById(com.tools.screenshot.R.id.rv_fab_fav);
        favRipple.setOnRippleCompleteListener(this);
        favButton = (ImageButton) view.findViewById(com.tools.screenshot.R.id.ib_fav);
        effectsRipple = (RippleView) view.findViewById(com.tools.screenshot.R.id.rv_fab_effects);
        effectsRipple.setOnRippleCompleteListener(this);
        effectsButton = (ImageButton) view.findViewById(com.tools.screenshot.R.id.ib_effects);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        int id = rippleView.getId();
        if (id == com.tools.screenshot.R.id.rv_fab_effects) {
            EffectsShowcaseActivity.launch(getActivity(), imageFile.getAbsolutePath());
        }
        else if (id == com.tools.screenshot.R.id.rv_fab_fav) {
            toggleFavorite();
        }
    }

    /**
     * Sends a one-item list to toggleFavorites and flips the tag and icon only when the result is
     * null or empty; otherwise the shown state stays as it was and a toast asks the user to retry.
     * Throws if the fragment is detached.
     */
    private void toggleFavorite() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            List<String> files = new ArrayList<>();
            files.add(imageFile.getAbsolutePath());
            List<String> result = new FavoritesDatabase(activity).toggleFavorites(files);
            // A non-empty result means the change could not be stored
            if (result == null || result.isEmpty()) {
                // The tag holds the state set by loadImage; for example true becomes false and the
                // outline icon is shown.
                boolean isFav = Boolean.valueOf(favButton.getTag().toString());
                favButton.setTag(!isFav);
                favButton.setImageResource(isFav ? com.tools.screenshot.R.drawable.ic_action_favorite_outline :
                        com.tools.screenshot.R.drawable.ic_action_favorite);
            }
            else {
                Toast.makeText(activity, getString(com.tools.screenshot.R.string.error_occurred_please_try_again),
                        Toast.LENGTH_SHORT).show();
            }
        }
        else {
            throw new IllegalArgumentException("getActivity() returned null");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the button and PhotoView fields are bound before tinting
        // and loading.
        tintButtons();
        loadImage(imageFile);
    }

    /**
     * The host must be a SingleImageActivity for the cast. Shows or hides the action bar and both
     * ripples together and plays the matching slide-in or slide-out animation on them; action bar
     * calls are skipped when it is missing or already in the wanted state.
     */
    private void setChromeVisible(boolean visible) {
        SingleImageActivity activity = (SingleImageActivity) getActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            Animation slide;
            if (visible) {
                if (actionBar != null && !actionBar.isShowing()) {
                    actionBar.show();
                }
                slide = AnimationUtils.loadAnimation(activity, com.tools.screenshot.R.anim.abc_slide_in_bottom);
                effectsRipple.setVisibility(View.VISIBLE);
                favRipple.setVisibility(View.VISIBLE);
            }
            else {
                if (actionBar != null && actionBar.isShowing()) {
                    actionBar.hide();
                }
                slide = AnimationUtils.loadAnimation(activity, com.tools.screenshot.R.anim.abc_slide_out_bottom);
                effectsRipple.setVisibility(View.GONE);
                favRipple.setVisibility(View.GONE);
            }
            // Both ripples share one Animation instance, so they slide in step.
            effectsRipple.startAnimation(slide);
            favRipple.startAnimation(slide);
        }
    }

    private void tintButtons() {
        ViewUtils.tint(favButton, getResources().getColor(com.tools.screenshot.R.color.black_translucent));
        ViewUtils.tint(effectsButton, getResources().getColor(com.tools.screenshot.R.color.black_translucent));
    }
}
