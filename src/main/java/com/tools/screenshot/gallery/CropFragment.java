/*
 * Fragment that shows an image file in a crop view and saves the cropped result. Lifecycle order
 * matters here. onCreate reads the path from the arguments, onViewCreated finds the crop view, and
 * onActivityCreated creates the preferences and starts a Picasso load with this fragment as its
 * Target. When the bitmap arrives it is shown, and grid lines are set from preferences.
 * cropAndSave runs one SaveImageTask at a time into the app's Cropped folder, and CropSaveCallback
 * clears the task and closes the activity.
 */
package com.tools.screenshot.gallery;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.android.utils.AppPreferences;
import com.edmodo.cropper.CropImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tools.screenshot.R;
import com.tools.screenshot.activities.CropActivity;
import com.tools.screenshot.editing.SaveImageTask;
import com.tools.screenshot.files.BitmapScalerFactory;
import com.tools.screenshot.files.FileUtils;

import java.io.File;

/**
 * A fragment for cropping an image
 */

public class CropFragment extends Fragment implements Target {
    private CropImageView cropView;
    private File imageFile;
    private AppPreferences preferences;
    /**
     * Non-null while a save runs. It is package-private so CropSaveCallback can clear it.
     */
    SaveImageTask cropTask;

    /**
     * Returns null unless the fragment sits in a CropActivity. The result is passed to the bitmap
     * scaler as it is.
     */
    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics displayMetrics = null;
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof CropActivity) {
            displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics;
    }

    private void applyGridLines() {
        // Grid lines are on unless the preference has been set to false.
        boolean showLines = preferences.getBoolean("PREF_SHOW_GRID_LINES", true);
        // guideline mode 2 shows the grid, 0 hides it
        cropView.setGuidelines(showLines ? 2 : 0);
    }

    public CropFragment() {
        // Required empty public constructor
    }


    /**
     * The path must be non-empty. It is stored in the arguments so it survives the fragment being
     * recreated.
     */
    public static CropFragment newInstance(String filept) {
        if (filept == null || filept.isEmpty()) {
            throw new IllegalArgumentException("imagePath is required");
        }
        Bundle args = new Bundle();
        args.putString("EXTRA_IMAGE_PATH", filept);
        CropFragment fragment = new CropFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_crop_image, container, false);
    }

    /**
     * Sets the view to the opposite of the stored grid setting, which defaults to true. It does
     * nothing before the view exists.
     */
    public void toggleGridLines() {
        if (cropView != null) {
            if (preferences.getBoolean("PREF_SHOW_GRID_LINES", true)) {
                cropView.setGuidelines(0);
            } else {
                cropView.setGuidelines(2);
            }
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // preferences is set before the load starts in onActivityCreated(), so it is already available when the
        // bitmap arrives.
        cropView.setImageBitmap(bitmap);
        applyGridLines();
    }

    /**
     * Nothing is done on a failed load, and no bitmap is set.
     */
    @Override
    public void onBitmapFailed(Drawable errorDrawable) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments or a missing path fail fast with NullPointerException, before any view
        // work.
        if (args == null)
            throw new NullPointerException("missing arguments");

        String imgPath = args.getString("EXTRA_IMAGE_PATH");
        if (imgPath == null || imgPath.isEmpty())
            throw new NullPointerException("missing imagePath");

        imageFile = new File(imgPath);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cropView = (CropImageView) view.findViewById(R.id.crop_image_view);
    }

    public void cropAndSave() {
        FragmentActivity activity = getActivity();
        // A second call while a save is running, or a call after the fragment is detached, does
        // nothing.
        if (activity != null && cropTask == null) {
            String croppedDir = FileUtils.getAppDirectory(activity, "Cropped").getAbsolutePath();
            // The cropped bitmap is taken here on the calling thread, before the task starts.
            cropTask = new SaveImageTask(activity, cropView.getCroppedImage());
            cropTask.setListener(new CropSaveCallback(this, activity));
            cropTask.execute(new String[]{croppedDir});
        }
    }

    /**
     * degrees is passed to the crop view unchanged.
     */
    public void rotateImage(int degrees) {
        if (cropView != null)
            cropView.rotateImage(degrees);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            preferences = new AppPreferences(activity);
            // The second scaler argument is the orientation number followed directly by the
            // absolute path, e.g. orientation 1 and /a.png give "1/a.png".
            Picasso.with(activity)
                    .load(imageFile)
                    .transform(BitmapScalerFactory
                            .createScaler(getDisplayMetrics(), getResources().getConfiguration().orientation + imageFile.getAbsolutePath()))
                    .into(this);
        }
    }
}
