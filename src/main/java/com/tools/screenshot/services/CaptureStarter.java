package com.tools.screenshot.services;

import com.tools.screenshot.search.ShakeDetector;

/**
 * Creates the shake detector away from the calling thread and publishes it through
 * OverlayService's static field, unless a later start or a stop has come since.
 */
class CaptureStarter implements Runnable {
    final OverlayService service;

    CaptureStarter(OverlayService service) {
        this.service = service;
    }

    @Override
    public void run() {
        ShakeDetector detector = new ShakeDetector(service);
        synchronized (OverlayService.class) {
            // a later start or a stop came first: this start's detector is not wanted
            if (OverlayService.captureStarter != this)
                return;
            OverlayService.screenshotCapture = detector;
            detector.startListening();
        }
    }
}
