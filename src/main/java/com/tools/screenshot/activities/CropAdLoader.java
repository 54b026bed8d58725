package com.tools.screenshot.activities;

import com.common.android.helpers.CommonHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

class CropAdLoader implements Runnable {
    final CropActivity activity;

    CropAdLoader(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Loads the interstitial that onDestroy shows once it is ready.
        activity.interstitialAd = new InterstitialAd(activity);
        activity.interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        activity.interstitialAd.loadAd(CommonHelper.configureAdRequest(new AdRequest.Builder()).a());
    }
}
