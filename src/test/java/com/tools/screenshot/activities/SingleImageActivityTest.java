/*
 * Opens SingleImageActivity on a red 40x30 PNG in the external Pictures/Screenshots folder and
 * checks what it shows and what it starts. setUp goes through SingleImageActivity.start and takes
 * the intent it fired from the application shadow. The activity is built from that intent, so each
 * test sees the same extras a real caller passes. Every click or menu item is followed by an idle
 * of the main looper. Started activities are then read from the activity shadow and dialogs from
 * the dialog shadows.
 */
package com.tools.screenshot.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.screenshot.R;
import com.tools.screenshot.TestImages;
import com.tools.screenshot.database.FavoritesDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SingleImageActivityTest {

    private Application app;
    /**
     * The file under test. The rename test moves it and then deletes the renamed copy.
     */
    private File image;
    private SingleImageActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Creates the screenshot folder before writing, because writePng is given a path inside
        // it.
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots");
        dir.mkdirs();
        image = new File(dir, "shot.png");
        // Uniform red, so any pixel of the shown bitmap can be compared with Color.RED. The 40x30
        // size reappears as the resolution in the details dialog.
        TestImages.writePng(image, 40, 30, Color.RED);
        // As a capture path opens it.
        SingleImageActivity.start(app, image.getAbsolutePath(), false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() takes the activity through create, start and resume to visible, so its views and
        // options menu exist. The idle that follows runs anything the activity posted while
        // starting.
        activity = Robolectric.buildActivity(SingleImageActivity.class, intent).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a menu item by id and fails if the shadow reports it unhandled. Returns the next
     * started activity, which is null when the item only opened a dialog.
     */
    private Intent menu(int id) {
        assertTrue(shadowOf(activity).clickMenuItem(id));
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Text of the TextView with this id inside the dialog's content.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Share, edit and set-as are wrapped in a chooser. This checks the outer action, takes the
     * wrapped intent from EXTRA_INTENT, checks its action and returns it.
     */
    private static Intent inner(Intent chooser, String action) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, target.getAction());
        return target;
    }

    @Test
    public void showsImageTogglesChromeFavouriteAndEffects() {
        // The title is the bare file name, without its folder.
        assertEquals("shot.png", activity.getActionBar().getTitle().toString());
        View photo = activity.findViewById(R.id.iv_screenshot);
        Bitmap shown = ((BitmapDrawable) ((ImageView) photo).getDrawable()).getBitmap();
        // Samples the centre pixel. The source is uniform red, so scaling it for display does not
        // change this value.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        View effects = activity.findViewById(R.id.rv_fab_effects);
        View fav = activity.findViewById(R.id.rv_fab_fav);
        // The first tap hides the action bar and both floating buttons, and the second tap shows
        // them again.
        photo.performClick();
        idle();
        assertFalse(activity.getActionBar().isShowing());
        assertEquals(View.GONE, effects.getVisibility());
        assertEquals(View.GONE, fav.getVisibility());
        photo.performClick();
        idle();
        assertTrue(activity.getActionBar().isShowing());
        assertEquals(View.VISIBLE, effects.getVisibility());
        assertEquals(View.VISIBLE, fav.getVisibility());

        // A separate database object reads what the fav button wrote.
        FavoritesDatabase db = new FavoritesDatabase(app);
        ImageButton favButton = activity.findViewById(R.id.ib_fav);
        // Each click flips the favourite row and swaps the icon between filled and outline.
        // getCreatedFromResId tells which drawable resource is set.
        fav.performClick();
        assertTrue(db.isFavorite(image.getAbsolutePath()));
        assertEquals(R.drawable.ic_action_favorite, shadowOf(favButton.getDrawable()).getCreatedFromResId());
        fav.performClick();
        assertFalse(db.isFavorite(image.getAbsolutePath()));
        assertEquals(R.drawable.ic_action_favorite_outline, shadowOf(favButton.getDrawable()).getCreatedFromResId());

        // Effects opens the showcase with the same absolute path in EXTRA_IMAGE_PATH.
        effects.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EffectsShowcaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(image.getAbsolutePath(), next.getStringExtra("EXTRA_IMAGE_PATH"));
    }

    @Test
    public void menuStartsActionsOnTheFile() {
        // Actions that pass the file as a URI use a file: URI, so the expected value is built the
        // same way here.
        Uri uri = Uri.fromFile(image);
        Intent share = inner(menu(R.id.action_share), Intent.ACTION_SEND);
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/*", share.getType());

        // Crop and draw are explicit intents to the app's own activities, carrying the path rather
        // than a URI.
        Intent crop = menu(R.id.action_crop);
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(image.getAbsolutePath(), crop.getStringExtra("EXTRA_IMAGE_PATH"));
        Intent draw = menu(R.id.action_draw);
        assertEquals(BitmapCanvasActivity.class.getName(), draw.getComponent().getClassName());
        assertEquals(image.getAbsolutePath(), draw.getStringExtra("EXTRA_IMAGE_PATH"));

        assertEquals(uri, inner(menu(R.id.action_edit), Intent.ACTION_EDIT).getData());
        assertEquals(uri, inner(menu(R.id.action_set_as), Intent.ACTION_ATTACH_DATA).getData());

        // Print goes to PrintDialogActivity with the URI as data and the bare file name in the
        // title extra.
        Intent print = menu(R.id.action_print);
        assertEquals(PrintDialogActivity.class.getName(), print.getComponent().getClassName());
        assertEquals(uri, print.getData());
        assertEquals("shot.png", print.getStringExtra("title"));

        // Details opens a dialog instead of starting an activity. Size is the exact byte count
        // followed by " bytes", and location is the parent folder.
        menu(R.id.action_details);
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        assertEquals("shot.png", text(details, R.id.tv_file_name));
        assertEquals("40 x 30", text(details, R.id.tv_resolution));
        assertEquals(image.length() + " bytes", text(details, R.id.tv_size));
        assertEquals(image.getParent(), text(details, R.id.tv_loc));
    }

    @Test
    public void renameKeepsExtensionAndDeleteCloses() throws Exception {
        // The field offers the name without its .png extension. OK renames the file to the typed
        // name plus the old extension, so "trip" becomes trip.png, and the title follows.
        menu(R.id.action_rename);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(rename).getView();
        assertEquals("shot", input.getText().toString());
        input.setText("trip");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        File renamed = new File(image.getParent(), "trip.png");
        assertTrue(renamed.exists());
        assertFalse(image.exists());
        assertEquals("trip.png", activity.getActionBar().getTitle().toString());

        // The menu now acts on the renamed file.
        menu(R.id.action_delete);
        AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the delete removes the renamed file and finishes the activity.
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(renamed.exists());
        assertTrue(activity.isFinishing());

        // a name with no dot is offered whole and renamed whole
        File plain = TestImages.writePng(new File(image.getParent(), "shot"), 4, 4, Color.RED);
        // A new activity is built for the new file, because the previous one is finishing.
        SingleImageActivity.start(app, plain.getAbsolutePath(), false);
        activity = Robolectric.buildActivity(SingleImageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        menu(R.id.action_rename);
        rename = ShadowAlertDialog.getLatestAlertDialog();
        input = (EditText) shadowOf(rename).getView();
        assertEquals("shot", input.getText().toString());
        input.setText("trip");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // With no extension to keep, the file takes exactly the typed name.
        assertTrue(new File(image.getParent(), "trip").exists());
    }
}
