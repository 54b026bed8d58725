package com.tools.screenshot.widgets;

/**
 * Callbacks invoked after the screen capture service has been toggled
 *
 */
public interface ServiceStatusListener {
    /**
     * Called after the service has been turned on
     */
    void onServiceStarted();

    /**
     * Called after the service has been turned off
     */
    void onServiceStopped();
}
