/*
 * Sends the boot-completed broadcast to the application and checks which capture service, if any,
 * the receiver starts: none while auto start is off, the directory observer service once it is on,
 * and OverlayService once the device is also marked rooted. Each boot() idles the main looper so
 * the receiver has run before the started-service queue and the enabled flag are read.
 */
package com.tools.screenshot.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.tools.screenshot.services.OverlayService;
import com.tools.screenshot.services.ScreenshotDirectoryObserverService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After boot the right capture service starts when auto start is on. */
@RunWith(RobolectricTestRunner.class)
public class OnRebootReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void bootStartsServiceOnlyWithAutoStart() {
        boot();
        // Auto start is unset at first, so this boot starts nothing and leaves the enabled flag
        // unset.
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(prefs.getBoolean("PREF_SERVICE_ENABLED", false));

        prefs.edit().putBoolean("PREF_AUTO_START_ON_BOOT", true).commit();
        boot();
        assertEquals(ScreenshotDirectoryObserverService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Starting the service on boot also records it as enabled.
        assertTrue(prefs.getBoolean("PREF_SERVICE_ENABLED", false));

        // The rooted flag makes the next boot pick OverlayService instead of the directory
        // observer.
        prefs.edit().putBoolean("PREF_IS_DEV_ROOTED", true).commit();
        boot();
        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * The broadcast reaches the receiver through the main looper; idling runs it before returning.
     */
    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
