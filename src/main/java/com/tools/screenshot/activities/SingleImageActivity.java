/*
 * Shows one image file, named by the EXTRA_IMAGE_PATH extra, in a fragment and sends each menu
 * action to a helper or to another screen with that same path. onCreate reads and checks the path
 * before building the toolbar and fragment, because both depend on it. The activity is itself the
 * FileOperationCallback for the rename and delete dialogs. A delete result closes it, and a rename
 * result swaps the path, the intent extra, the title and the fragment. imagePath is the state that
 * every method shares.
 */
package com.tools.screenshot.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.tools.screenshot.R;
import com.tools.screenshot.dialogs.ImageDetailsDialog;
import com.tools.screenshot.files.FileOperationCallback;
import com.tools.screenshot.files.FileUtils;
import com.tools.screenshot.files.ImageUtils;
import com.tools.screenshot.files.ThemeUtils;
import com.tools.screenshot.gallery.SingleImageFragment;

import java.io.File;

/**
 * Shows one image file (EXTRA_IMAGE_PATH) and starts the actions of its menu on that file.
 */
public class SingleImageActivity extends BaseLocaleActivity implements FileOperationCallback {

    /**
     * Request code passed to the share, edit and set-as helpers.
     */
    private static final int REQUEST_IMAGE_ACTION = 1;

    /**
     * Current file path. A successful rename replaces it, so later menu actions act on the new
     * file.
     */
    private String imagePath;
    /**
     * Kept as a field so a rename can change its title.
     */
    private Toolbar toolbar;

    /**
     * Capture paths pass a service or the application, so the start then needs its own task.
     */
    public static void start(Context context, String imagePath, Boolean fromGallery) {
        final Intent intent = new Intent(context, SingleImageActivity.class);
        intent.putExtra("EXTRA_IMAGE_PATH", imagePath);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity. With an Activity context, the new screen stays in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ThemeUtils.getCurrentColor(this));
        // Only the file's name is shown, so "/sdcard/Pictures/shot.png" is titled "shot.png".
        toolbar.setTitle(new File(imagePath).getName());
        setSupportActionBar(toolbar);
    }

    private void showImage() {
        // Uses replace rather than add, so calling this again after a rename swaps out the old
        // fragment instead of stacking a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, SingleImageFragment.newInstance(imagePath)).commit();
    }

    private void startWithImage(Class<?> activityClass) {
        // The crop and draw screens receive the path under the same extra key.
        final Intent intent = new Intent(this, activityClass);
        intent.putExtra("EXTRA_IMAGE_PATH", imagePath);
        startActivity(intent);
    }

    @Override
    protected String getScreenName() {
        return "SingleImageActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar looks up R.id.toolbar.
        setContentView(R.layout.activity_multiple_images);
        imagePath = getIntent().getStringExtra("EXTRA_IMAGE_PATH");
        // A missing or empty path is a precondition failure and throws before any view is set up.
        if (imagePath == null || imagePath.isEmpty()) {
            throw new IllegalArgumentException("EXTRA_IMAGE_PATH not set");
        }
        setupToolbar();
        // After a configuration change the fragment manager restores the earlier fragment, so a
        // new one is added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            showImage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_single_image, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Built from imagePath on each selection, so the path after a rename is the one used.
        final File file = new File(imagePath);
        final int id = item.getItemId();
        if (id == R.id.action_share) {
            ImageUtils.shareImage(this, file, REQUEST_IMAGE_ACTION);
        } else if (id == R.id.action_crop) {
            startWithImage(CropActivity.class);
        } else if (id == R.id.action_draw) {
            startWithImage(BitmapCanvasActivity.class);
        } else if (id == R.id.action_edit) {
            ImageUtils.editImage(this, file, REQUEST_IMAGE_ACTION);
        } else if (id == R.id.action_rename) {
            FileUtils.showRenameDialog(this, file, this);
        } else if (id == R.id.action_delete) {
            FileUtils.showDeleteDialog(this, file, this);
        } else if (id == R.id.action_details) {
            new ImageDetailsDialog(this, file).show();
        } else if (id == R.id.action_print) {
            ImageUtils.printImage(this, file);
        } else if (id == R.id.action_set_as) {
            ImageUtils.setAsWallpaper(this, file, REQUEST_IMAGE_ACTION);
        } else {
            // Any other id, such as the home button, goes to the superclass. The ids handled above
            // return true to mark the item as consumed.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Delete: the image is gone, so the screen closes.
     */
    @Override
    public void onComplete(boolean result) {
        // A failed delete leaves the screen open on the image.
        if (result) {
            finish();
        }
    }

    /**
     * Rename: the screen goes on showing the file under its new name.
     */
    @Override
    public void onComplete(boolean result, File file) {
        if (result && file != null) {
            imagePath = file.getAbsolutePath();
            // Keeps the intent's extra in step with imagePath, so code that reads the extra again
            // gets the renamed path.
            getIntent().putExtra("EXTRA_IMAGE_PATH", imagePath);
            toolbar.setTitle(file.getName());
            showImage();
        }
    }
}
