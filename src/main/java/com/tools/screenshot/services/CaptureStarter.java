package com.tools.screenshot.services;

import com.tools.screenshot.search.ShakeDetector;

/**
 * Creates the shake detector away from the calling thread and publishes it through
 * OverlayService's static field.
 */
class CaptureStarter implements Runnable {
    final OverlayService service;

    CaptureStarter(OverlayService service) {
        this.service = service;
    }

    @Override
    public void run() {
        OverlayService.screenshotCapture = new ShakeDetector(service);
        OverlayService.screenshotCapture.startListening();
    }
}
