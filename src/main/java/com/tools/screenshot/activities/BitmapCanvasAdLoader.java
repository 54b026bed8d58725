package com.tools.screenshot.activities;

class BitmapCanvasAdLoader implements Runnable {
    final BitmapCanvasActivity activity;

    BitmapCanvasAdLoader(BitmapCanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Loads the interstitial that onDestroy shows once it is ready.
        activity.interstitialAd = LoadAdRunnable.loadInterstitial(activity);
    }
}
