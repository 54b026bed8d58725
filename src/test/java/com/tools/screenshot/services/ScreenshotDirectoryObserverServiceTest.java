/*
 * Starts ScreenshotDirectoryObserverService through ScreenshotHelper.toggleService as on a device
 * without root, then moves files into watched folders and checks what the service does with them.
 * Each file appears in one rename from a staging folder, with its modified time set relative to
 * the test's start, so the service never sees a half-written file. The first test expects the
 * newest image to be moved into PREF_IMAGE_LOC, scanned, opened and announced by vibration and
 * toast, while an older image and a text file stay. The second expects an image already in
 * Pictures/Screenshots to stay put and only be scanned when post-capture actions and vibration are
 * off.
 */
package com.tools.screenshot.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.tools.screenshot.activities.SingleImageActivity;
import com.tools.screenshot.files.ScreenshotHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Each test destroys its service in finally, so no observer outlives the test.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotDirectoryObserverServiceTest {

    private Application app;
    private SharedPreferences prefs;
    private File storage;
    /**
     * Files are written here first and then renamed into place.
     */
    private File staging;
    /**
     * Reference time for the files' modified times; drop() adds its offset, so positive offsets
     * give files newer than the test's start.
     */
    private long now;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Watched folder for the first test's drops.
        storage = Environment.getExternalStorageDirectory();
        staging = new File(app.getCacheDir(), "staging");
        staging.mkdirs();
        now = System.currentTimeMillis();
    }

    /** Starts the capture service the app's way on a device without root. */
    private ServiceController<ScreenshotDirectoryObserverService> startService() {
        // The helper's start lands in the shadow queue; its intent is reused below, so the service
        // gets whatever extras the app passes.
        ScreenshotHelper.toggleService(app, true, false, false, null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ScreenshotDirectoryObserverService.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildService(ScreenshotDirectoryObserverService.class, start).create().startCommand(0, 1);
    }

    /** Puts a file with the given age offset into a folder in one step, as the system's capture does. */
    private File drop(File dir, String name, long offsetMillis) throws Exception {
        File made = new File(staging, name);
        // Three bytes make the file non-empty.
        Files.write(made.toPath(), new byte[]{1, 2, 3});
        // The time is set before the rename so the file appears with its final time; an offset of
        // 5000 makes it 5 s newer than now.
        made.setLastModified(now + offsetMillis);
        File target = new File(dir, name);
        // The assert fails the test if the file cannot be moved in one rename.
        assertTrue(made.renameTo(target));
        return target;
    }

    private long vibrated() {
        // Milliseconds of the last vibration, 0 if none.
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    private Intent awaitOpened() throws InterruptedException {
        // Up to 100 polls of 100 ms, since the service reacts off the test thread.
        for (int i = 0; i < 100; i++) {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void newestNewImageIsMovedAnnouncedScannedAndOpened() throws Exception {
        File chosen = new File(storage, "Chosen");
        chosen.mkdirs();
        prefs.edit().putString("PREF_IMAGE_LOC", chosen.getAbsolutePath())
                .putBoolean("PREF_DISPLAY_TOAST", true).commit();
        ServiceController<ScreenshotDirectoryObserverService> service = startService();
        try {
            // newest.png at +5000 beats older.png at +3000; note.txt is newer still at +9000 but
            // is not an image.
            File newest = drop(storage, "newest.png", 5000);
            File older = drop(storage, "older.png", 3000);
            File note = drop(storage, "note.txt", 9000);

            Intent opened = awaitOpened();
            assertNotNull(opened);
            File moved = new File(chosen, "newest.png");
            assertEquals(SingleImageActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(moved.getAbsolutePath(), opened.getStringExtra("EXTRA_IMAGE_PATH"));
            assertTrue(moved.exists());
            assertFalse(newest.exists());
            Thread.sleep(1500); // a later scan leaves the older one where it is
            assertTrue(older.exists());
            assertTrue(note.exists());
            // The scan is requested for the moved path, not the original one.
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(moved.getAbsolutePath()));
            assertEquals(100, vibrated());
            // The toast is posted to the main looper, so idle before reading it.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Screenshot saved", ShadowToast.getTextOfLatestToast());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void shotInChosenScreenshotsFolderStaysAndOnlyScannedWhenPostCaptureOff() throws Exception {
        // With post-capture actions off nothing is opened; with vibration off vibrated() stays 0.
        prefs.edit().putBoolean("PREF_SHOW_POST_CAPTURE_ACTIONS", false).putBoolean("PREF_VIBRATE", false).commit();
        ServiceController<ScreenshotDirectoryObserverService> service = startService();
        try {
            // PREF_IMAGE_LOC is not set here, so this folder counts as the chosen one and the shot
            // is not moved.
            File screenshots = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "Screenshots");
            File shot = drop(screenshots, "shot.jpg", 4000);
            // Waits up to 10 s for the first scan request.
            for (int i = 0; i < 100 && ShadowMediaScannerConnection.getSavedPaths().isEmpty(); i++) {
                Thread.sleep(100);
            }
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(shot.getAbsolutePath()));
            assertTrue(shot.exists());
            assertNull(shadowOf(app).getNextStartedActivity());
            assertEquals(0, vibrated());
            shadowOf(Looper.getMainLooper()).idle();
            // No toast: PREF_DISPLAY_TOAST is not set in this test.
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            service.destroy();
        }
    }
}
