/*
 * Captures screenshots by running screencap under su, saves each under a file name built from the
 * current time, and then notifies the user. It also turns the capture services on and off.
 * updateService starts OverlayService when PREF_IS_DEV_ROOTED is set and
 * ScreenshotDirectoryObserverService otherwise. scheduleCapture stops the overlay, waits
 * PREF_DELAY seconds on a worker thread and then runs handleScreenshot through CaptureRunnable.
 * The class shares its state through AppPreferences: checkRootAccess sets the rooted flag,
 * PREF_SERVICE_ENABLED records whether a service is on, and the home-screen widgets are refreshed
 * after each change.
 */
package com.tools.screenshot.files;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.common.android.utils.AppPreferences;
import com.common.android.utils.SoundUtils;
import com.tools.screenshot.R;
import com.tools.screenshot.activities.SingleImageActivity;
import com.tools.screenshot.services.OverlayService;
import com.tools.screenshot.services.ScreenshotDirectoryObserverService;
import com.tools.screenshot.widgets.CaptureScreenshotAppWidgetProvider;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Comparator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ScreenshotHelper {
    /**
     * Each name is made bold wherever it appears in the trigger-steps text.
     */
    private static final String[] triggerButtonNames = {"POWER", "HOME", "VOLUME DOWN"};

    // Runs screencap through su; returns the path on success, null otherwise.
    public static String captureScreenshot(Application application, String path) {
        String absolutePath = null;
        // Both start as null so the finally block can tell which resources were obtained.
        Process exec = null;
        String command = "/system/bin/screencap -p " + path;
        OutputStream outputStream = null;
        try {
            // The command goes to the su shell's standard input; closing the stream ends that
            // input, so the shell runs screencap and exits and waitFor can return its status. On a
            // device without su, exec throws, which is caught and leads to null.
            exec = Runtime.getRuntime().exec("su", null, null);
            if (exec != null) {
                outputStream = exec.getOutputStream();
            } else {
                outputStream = null;
            }
            if (outputStream != null) {
                outputStream.write(command.getBytes("ASCII"));
                outputStream.flush();
                outputStream.close();
                // The path is returned only when su and screencap exit with code 0.
                if (exec.waitFor() == 0) {
                    absolutePath = path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (exec != null) {
                exec.destroy();
            }
        }
        return absolutePath;
    }

    /**
     * Uses PREF_IMAGE_LOC, or Pictures/Screenshots on external storage by default, and creates the
     * directory if needed. If it still does not exist, the external storage root is returned
     * instead, without being saved to preferences.
     */
    public static String getImageDirectory(Context context) {
        String imageDirectory = new AppPreferences(context).getString("PREF_IMAGE_LOC", getDefaultImageDirectory(context));
        File file = new File(imageDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!file.exists()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return imageDirectory;
    }

    public static Comparator getFileDateComparator() {
        return new FileModifiedComparator();
    }

    /**
     * Runs on CaptureRunnable's worker thread. A successful capture gives a toast, a vibration and
     * a click sound, each only if enabled. It then opens either the post-capture screen or a
     * notification that opens the image, and finally passes the path to MediaScanner.scanPath. A
     * failed capture marks the service as disabled in preferences.
     */
    void handleScreenshot(Application application) {
        if (application == null) {
            throw new IllegalArgumentException("context is null");
        }
        String screenshotPath = captureScreenshot(application, getScreenshotPath(application));
        if (screenshotPath != null) {
            showSavedToast(application);
            vibrateIfEnabled(application);
            AppPreferences appPreferences = new AppPreferences(application);
            if (appPreferences.getBoolean("PREF_PLAY_SOUND", true)) {
                SoundUtils.playSound(application, R.raw.click);
            }
            if (appPreferences.getBoolean("PREF_SHOW_POST_CAPTURE_ACTIONS", true)) {
                SingleImageActivity.start(application, screenshotPath, Boolean.valueOf(false));
            } else {
                Intent intent = new Intent("android.intent.action.VIEW");
                File file = new File(screenshotPath);
                intent.setDataAndType(Uri.fromFile(new File(screenshotPath)), "image/*");
                NotificationHelper.showNotification(application, R.drawable.ic_launcher, R.drawable.ic_launcher, file.getName(), screenshotPath, intent, application.getString(R.string.screenshot_saved) + '!', 0, 2);
            }
            MediaScanner.scanPath(application, screenshotPath);
        } else {
            // Only the preference is cleared here; no service is stopped and the widgets are not
            // refreshed.
            new AppPreferences(application).putBoolean("PREF_SERVICE_ENABLED", false);
            onServiceToggled(application, true);
        }
    }

    /**
     * Tries a real capture up to twice, and each success writes a screenshot file into the image
     * directory. A success sets PREF_IS_DEV_ROOTED, a failure leaves it unchanged, and either way
     * the check is marked as done. The callback runs even when application is null.
     */
    public static void checkRootAccess(Application application, ActionCallback actionCallback) {
        if (application != null) {
            int i = 0;
            AppPreferences appPreferences = new AppPreferences(application);
            do {
                if (captureScreenshot(application, getScreenshotPath(application)) != null) {
                    appPreferences.putBoolean("PREF_IS_DEV_ROOTED", true);
                    break;
                }
                i++;
            } while (i < 2);
            appPreferences.putBoolean("PREF_IS_ROOT_CHECK_REQUIRED", false);
        }
        if (actionCallback != null) {
            actionCallback.run();
        }
    }

    /**
     * The dialog cannot be cancelled, so it closes only through OK, whose ServiceEnableListener
     * receives the callback and the toast flag.
     */
    private static void showTriggerStepsDialog(Context context, ToggleCallback toggleCallback, boolean showToast) {
        View dialogView = View.inflate(context, R.layout.dialog_trigger_steps, null);
        ((TextView) dialogView.findViewById(R.id.tv_trigger_steps)).setText(buildTriggerStepsText(context));
        new AlertDialog.Builder(context).setTitle(R.string.to_take_a_screenshot).setCancelable(false).setView(dialogView).setPositiveButton(context.getString(android.R.string.ok), new ServiceEnableListener(context, toggleCallback, showToast)).create().show();
    }

    /**
     * The rooted flag comes from PREF_IS_DEV_ROOTED. enable turns the service on or off,
     * showTriggerSteps selects the trigger-steps dialog on non-rooted devices, and showToast
     * requests a result toast.
     */
    public static void toggleService(Context context, boolean enable, boolean showTriggerSteps, boolean showToast, ToggleCallback toggleCallback) {
        updateService(context, isDeviceRooted(context), enable, showTriggerSteps, showToast, toggleCallback);
    }

    /**
     * Picks the service from rooted: OverlayService when true, ScreenshotDirectoryObserverService
     * when false. Enabling a non-rooted device with showTriggerSteps only shows the dialog. Every
     * other path writes PREF_SERVICE_ENABLED, refreshes the widgets and reports the new state to
     * the callback. Disabling stops only the service that matches the current rooted value.
     */
    private static void updateService(Context context, boolean rooted, boolean enable, boolean showTriggerSteps, boolean showToast, ToggleCallback toggleCallback) {
        AppPreferences appPreferences = new AppPreferences(context);
        if (enable) {
            if (rooted) {
                context.startService(new Intent(context, OverlayService.class));
                appPreferences.putBoolean("PREF_SERVICE_ENABLED", true);
                updateWidgets(context);
                if (toggleCallback != null) {
                    toggleCallback.onResult(true);
                }
            } else if (showTriggerSteps) {
                // Nothing is enabled yet. The callback and toast flag go to the OK button's
                // listener, and showToast is cleared so no toast shows now.
                showTriggerStepsDialog(context, toggleCallback, showToast);
                showToast = false;
            } else {
                context.startService(new Intent(context, ScreenshotDirectoryObserverService.class));
                appPreferences.putBoolean("PREF_SERVICE_ENABLED", true);
                updateWidgets(context);
                if (toggleCallback != null) {
                    toggleCallback.onResult(true);
                }
            }
        } else {
            if (rooted) {
                context.stopService(new Intent(context, OverlayService.class));
            } else {
                context.stopService(new Intent(context, ScreenshotDirectoryObserverService.class));
            }
            appPreferences.putBoolean("PREF_SERVICE_ENABLED", false);
            updateWidgets(context);
            if (toggleCallback != null) {
                toggleCallback.onResult(false);
            }
        }
        // Enabling shows the started message and disabling the stopped one.
        if (showToast) {
            showServiceToast(context, enable);
        }
    }

    /**
     * MONTH is zero-based, hence +1, and HOUR is 12-hour, so noon is 0. Nothing is padded:
     * 3:07:09.042 PM ends "_3_7_9_42_PM.png".
     */
    public static String generateFileName(Context context) {
        StringBuffer stringBuffer = new StringBuffer();
        Calendar calendar = Calendar.getInstance();
        // The extension comes from getImageFormat: the chosen entry of R.array.image_formats, or
        // png as the fallback.
        stringBuffer.append(calendar.get(Calendar.YEAR)).append("_").append(calendar.get(Calendar.MONTH) + 1).append("_").append(calendar.get(Calendar.DAY_OF_MONTH)).append("_").append(calendar.get(Calendar.HOUR)).append("_").append(calendar.get(Calendar.MINUTE)).append("_").append(calendar.get(Calendar.SECOND)).append("_").append(calendar.get(Calendar.MILLISECOND)).append("_").append(calendar.get(Calendar.AM_PM) == Calendar.PM ? "PM" : "AM").append(".").append(getImageFormat(context));
        return stringBuffer.toString();
    }

    private static void onServiceToggled(Context context, boolean z) {
        // No-op.
    }

    /**
     * Calling this may create the image directory, through getImageDirectory.
     */
    public static String getScreenshotPath(Context context) {
        return new File(getImageDirectory(context), generateFileName(context)).getAbsolutePath();
    }

    static void showServiceToast(Context context, boolean started) {
        ToastUtils.showToast(context, started ? context.getString(R.string.service_started_successfully) : context.getString(R.string.service_stopped_successfully));
    }

    public static void showSavedToast(Context context) {
        // Posting to the main looper lets worker threads, such as CaptureRunnable's, call this
        // without a looper of their own.
        new Handler(Looper.getMainLooper()).post(new ToastRunnable(context));
    }

    /**
     * Stopping and then starting picks the service for the current root state. The service for the
     * other root state is stopped as well, since it runs if the rooted flag changed after it was
     * started. No dialog, toast or callback is involved.
     */
    public static void restartServiceIfEnabled(Context context) {
        AppPreferences appPreferences = new AppPreferences(context);
        if (appPreferences.getBoolean("PREF_SERVICE_ENABLED", false)) {
            context.stopService(new Intent(context, isDeviceRooted(context) ? ScreenshotDirectoryObserverService.class : OverlayService.class));
            toggleService(context, false, false, false, null);
            toggleService(context, true, false, false, null);
        }
    }

    /**
     * PREF_VIBRATE defaults to on; "vibrator" is the system service name, and the vibration lasts
     * 100 ms.
     */
    public static void vibrateIfEnabled(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is required");
        } else if (new AppPreferences(context).getBoolean("PREF_VIBRATE", true)) {
            ((Vibrator) context.getSystemService("vibrator")).vibrate(100);
        }
    }

    /**
     * Tells the pro build apart by its package name alone.
     */
    public static boolean isProVersion(Context context) {
        return context.getPackageName().equals("com.tools.screenshot_pro");
    }

    /**
     * Indexes R.array.image_formats with PREF_IMAGE_FORMAT, default 0, so by default the first
     * entry is used; an index past the end of the array falls back to "png".
     */
    private static String getImageFormat(Context context) {
        String format;
        String[] stringArray = context.getResources().getStringArray(R.array.image_formats);
        try {
            format = stringArray[new AppPreferences(context).getInt("PREF_IMAGE_FORMAT", 0)];
        } catch (NumberFormatException e) {
            e.printStackTrace();
            format = "png";
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            format = "png";
        }
        return format;
    }

    private static String getDefaultImageDirectory(Context context) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separatorChar + "Screenshots";
    }

    /**
     * Number of seconds scheduleCapture waits before capturing; defaults to 1.
     */
    private int getDelaySeconds(Context context) {
        return new AppPreferences(context).getInt("PREF_DELAY", 1);
    }

    /**
     * checkRootAccess sets this to true after a successful capture; false is the default.
     */
    private static boolean isDeviceRooted(Context context) {
        return new AppPreferences(context).getBoolean("PREF_IS_DEV_ROOTED", false);
    }

    /**
     * Joins three string resources with blank lines, makes every occurrence of each trigger button
     * name bold and underlines the middle paragraph. For example, if "POWER" stands at 10 and 60,
     * the loop sets bold spans 10 to 15 and 60 to 65, moving start past each match until indexOf
     * returns -1.
     */
    private static SpannableString buildTriggerStepsText(Context context) {
        String middleParagraph = context.getString(R.string.if_that_does_not_work);
        String text = context.getString(R.string.press_and_hold_power_and_volume_down) + "\n\n" + middleParagraph + "\n\n" + context.getString(R.string.press_and_hold_power_and_home);
        SpannableString spannableString = new SpannableString(text);
        for (int i = 0; i < triggerButtonNames.length; i++) {
            int start = 0;
            do {
                start = text.indexOf(triggerButtonNames[i], start);
                if (start != -1) {
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, triggerButtonNames[i].length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start += triggerButtonNames[i].length();
                    continue;
                }
            } while (start != -1);
        }
        // indexOf returns the first match, which is the middle paragraph unless the first
        // paragraph already contains the same text.
        int middleStart = text.indexOf(middleParagraph);
        if (middleStart != -1) {
            spannableString.setSpan(new UnderlineSpan(), middleStart, middleStart + middleParagraph.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    static void updateWidgets(Context context) {
        // Builds the views once and pushes them to every widget instance of the provider.
        AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, CaptureScreenshotAppWidgetProvider.class), CaptureScreenshotAppWidgetProvider.buildRemoteViews(context));
    }

    /**
     * Stops the overlay before the delay; CaptureRunnable starts it again after the capture,
     * whether it succeeded or not.
     */
    public void scheduleCapture(Application application, int i) {
        application.stopService(new Intent(application, OverlayService.class));
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        // Each call creates its own single-thread executor, so each scheduled capture gets its own
        // worker thread.
        executor.schedule(new CaptureRunnable(this, application), (long) getDelaySeconds(application), TimeUnit.SECONDS);
        // The scheduled capture still runs; the thread ends after it.
        executor.shutdown();
    }
}
