package com.tools.screenshot;

/**
 * Keys for CaptureScreenshotApplication's tracker cache; only APP_TRACKER gets a tracker there.
 */
public enum TrackerType {
    APP_TRACKER,
    GLOBAL_TRACKER,
    ECOMMERCE_TRACKER
}
