/*
 * Foreground service that, on a device marked rooted, shows a draggable floating button that
 * schedules a capture when tapped and, if enabled, starts a shake detector. startOverlay builds
 * everything from preferences and runs from both onCreate and onStartCommand, always undoing the
 * previous state first through stopOverlay, which also saves the button position for the next
 * start. onTouch moves the button while dragging and counts move events in touches, which onClick
 * reads to tell a tap from a drag. The detector lives in static fields shared with CaptureStarter
 * and guarded by the class lock.
 */
package com.tools.screenshot.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.common.android.utils.AppPreferences;
import com.tools.screenshot.R;
import com.tools.screenshot.activities.HomeActivity;
import com.tools.screenshot.activities.ScreenshotNotificationRequestActivity;
import com.tools.screenshot.files.AnalyticsHelper;
import com.tools.screenshot.files.DisplayUtils;
import com.tools.screenshot.files.ScreenshotHelper;
import com.tools.screenshot.files.ThemeUtils;
import com.tools.screenshot.files.ViewUtils;
import com.tools.screenshot.search.ShakeDetector;

public class OverlayService extends IntentService implements
        View.OnClickListener,
        View.OnTouchListener {

    /**
     * Set by startOverlay from preferences; when both stay false the service stops itself.
     */
    private boolean showOverlay = false;
    private boolean showOverlayResponsive = false;
    private ImageView overlayView;
    /**
     * Move events since the latest ACTION_DOWN, which resets it to zero; the first move only
     * counts and never moves the button.
     */
    private int touches = 0;

    public OverlayService() {
        super("OverlayService");
    }

    /**
     * Builds a 50dp square system-alert window, not focusable and not touch modal so key input and
     * touches outside it go to other windows, with left-top gravity so x and y are pixel offsets
     * from the screen's top-left corner.
     */
    private WindowManager.LayoutParams createLayoutParams(int x, int y) {
        int width = (int) DisplayUtils.dpToPx(50.0F, this);
        int height = width;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                width, height,
                x, y,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        return params;
    }

    private Notification buildNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher));
        builder.setContentTitle(getString(R.string.app_name));
        boolean showNotificationCaptureButton = new AppPreferences(this).getBoolean("PREF_IS_NOTIFICATION_ENABLED", true);
        Intent mainIntent;
        // Capture button on: tapping the notification opens the capture request activity; off: it
        // opens the home screen.
        if (showNotificationCaptureButton) {
            mainIntent = new Intent(this, ScreenshotNotificationRequestActivity.class);
            builder.setContentText(getString(R.string.click_to_capture) + "...");
        } else {
            mainIntent = new Intent(this, HomeActivity.class);
            builder.setContentText(getString(R.string.is_running) + "...");
        }
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent mainPendingIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(mainPendingIntent);
        builder.setTicker(getString(R.string.starting_service) + "...");

        // All three PendingIntents use request code 0 with FLAG_UPDATE_CURRENT; they stay distinct
        // because they differ in target class or action.
        Intent stopIntent = new Intent(this, ScreenshotNotificationRequestActivity.class);
        stopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String stopAction = getString(R.string.stop);
        stopIntent.setAction(stopAction);
        PendingIntent stopPendingIntent = PendingIntent.getActivity(this, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.addAction(R.drawable.ic_av_stop, stopAction, stopPendingIntent);

        Intent opendAppIntent = new Intent(this, ScreenshotNotificationRequestActivity.class);
        opendAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String openAppAction = getString(R.string.open);
        opendAppIntent.setAction(openAppAction);
        PendingIntent openAppPendingIntent = PendingIntent.getActivity(this, 0, opendAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.addAction(R.drawable.ic_action_open_in_new, openAppAction, openAppPendingIntent);

        return builder.build();
    }

    private void addOverlayView(int x, int y) {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            WindowManager.LayoutParams params = createLayoutParams(x, y);
            wm.addView(overlayView, params);
        }
    }

    private void startOverlay() {
        // Clears the view, detector and foreground state of any earlier start, since this runs
        // from both onCreate and onStartCommand.
        stopOverlay();
        showOverlay = showOverlayResponsive = false;
        startForeground(234, buildNotification());
        LayoutInflater layoutInflater;
        AppPreferences ap = new AppPreferences(this);
        // Not rooted: both flags stay false and the service stops itself below.
        if (ap.getBoolean("PREF_IS_DEV_ROOTED", false)) {
            showOverlayResponsive = ap.getBoolean("PREF_IS_SHAKE_ENABLED", false);
            if (showOverlayResponsive) {
                // The shake detector is created on another thread. Only the latest start's
                // CaptureStarter stores it in the static screenshotCapture field, which
                // stopOverlay releases.
                CaptureStarter starter = new CaptureStarter(this);
                synchronized (OverlayService.class) {
                    captureStarter = starter;
                }
                Thread shakeListenerStarter = new Thread(starter);
                shakeListenerStarter.start();
            }
            showOverlay = ap.getBoolean("PREF_IS_OVERLAY_ENABLED", true);
            if (showOverlay) {
                layoutInflater = (LayoutInflater) OverlayService.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                overlayView = (ImageView) layoutInflater.inflate(R.layout.view_overlay, null);
                ViewUtils.setTint(overlayView, ThemeUtils.getCurrentColor(this));
                overlayView.setOnTouchListener(this);
                overlayView.setOnClickListener(this);
                // Restores the position saved by stopOverlay, defaulting to (100, 100).
                addOverlayView(
                        ap.getInt("PREF_OVERLAY_X_POS", 100),
                        ap.getInt("PREF_OVERLAY_Y_POS", 100));
            }
        }
        if (!showOverlay && !showOverlayResponsive) {
            this.stopSelf();
        }
    }

    /**
     * Returns false, so onTouch leaves the move unconsumed, when there is no window manager or
     * updateViewLayout throws, e.g. when the view is not attached.
     */
    private boolean updateOverlayPosition(int x, int y) {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            try {
                WindowManager.LayoutParams params = createLayoutParams(x, y);
                wm.updateViewLayout(overlayView, params);
                return true;
            } catch (IllegalArgumentException ilex) {
                AnalyticsHelper.sendException(this, "wm.updateViewLayout failed " + ilex.getMessage(), true);
            }
        }
        return false;
    }

    private void logServiceStart() {
        AnalyticsHelper.sendScreenName(OverlayService.this, "Overlay Service");
    }

    private void stopOverlay() {
        stopForeground(true);
        if (overlayView != null) {
            AppPreferences ap = new AppPreferences(this);
            // The view was added with WindowManager.LayoutParams, so the cast holds and x and y
            // are the position last set by a drag.
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlayView.getLayoutParams();
            ap.setInt("PREF_OVERLAY_X_POS", params.x);
            ap.setInt("PREF_OVERLAY_Y_POS", params.y);
            WindowManager wm = (WindowManager) OverlayService.this.getSystemService(WINDOW_SERVICE);
            if (wm != null) {
                wm.removeView(overlayView);
            }
            overlayView = null;
        }
        // Clearing captureStarter under the lock makes a CaptureStarter still running drop its
        // detector instead of publishing it.
        synchronized (OverlayService.class) {
            captureStarter = null;
            if (screenshotCapture != null) {
                screenshotCapture.stopListening();
                screenshotCapture = null;
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onClick(View view) {
        // a drag of more than one move event is not treated as a click
        if (touches <= 1) {
            new ScreenshotHelper().scheduleCapture(getApplication(),2);
            AnalyticsHelper.sendEvent(this, new String[]{"OverlayService", "Overlay Button Clicked"});
        }
    }

    /**
     * Shake detector of the current start, set only by CaptureStarter and stopped and cleared by
     * stopOverlay.
     */
    static ShakeDetector screenshotCapture = null;

    /**
     * The CaptureStarter of the latest start, the only one that may publish; stopOverlay clears
     * it. Both fields are guarded by OverlayService.class.
     */
    static CaptureStarter captureStarter = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs after onCreate on each start request, so a first start runs startOverlay a second
        // time, whose opening stopOverlay undoes the first run; START_STICKY asks the system to
        // recreate the service if it is killed.
        startOverlay();
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startOverlay();
        logServiceStart();
    }

    @Override
    public void onDestroy() {
        stopOverlay();
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean consumed = false;
        if (view == null || motionEvent == null) {
            return consumed;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (touches > 0) {
                // Offsets the raw pointer position so the finger sits at the button's right and
                // bottom edges; with left 0, width 132 and rawX 300, x = 300 - 132 = 168, and y
                // comes the same way from top and height.
                int newX = view.getTop() + view.getHeight();
                int newY = view.getLeft() + view.getWidth();
                int x = ((int) motionEvent.getRawX()) - newY;
                int y = ((int) motionEvent.getRawY()) - newX;
                if (overlayView == null) {
                    // default to the argument view.
                    overlayView = (ImageView) view;
                }
                // Returning true on a move keeps it from the view's own touch handling, so the
                // later release can still produce a click, which onClick filters by touches.
                consumed = updateOverlayPosition(x, y);
            }
            touches++;
        } else {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                touches = 0;
            }
        }
        return consumed;
    }
}
