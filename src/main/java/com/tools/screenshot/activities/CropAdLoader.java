package com.tools.screenshot.activities;

class CropAdLoader implements Runnable {
    final CropActivity activity;

    CropAdLoader(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Loads the interstitial that onDestroy shows once it is ready.
        activity.interstitialAd = LoadAdRunnable.loadInterstitial(activity);
    }
}
