package com.tools.screenshot.activities;

import com.common.android.helpers.CommonHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

class LoadAdRunnable implements Runnable {
    final EffectsShowcaseActivity activity;

    LoadAdRunnable(EffectsShowcaseActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Each run replaces the activity's interstitialAd with a new instance and starts a fresh
        // load, dropping any earlier ad object.
        activity.interstitialAd = new InterstitialAd(activity);
        activity.interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        activity.interstitialAd.loadAd(CommonHelper.configureAdRequest(new AdRequest.Builder()).a());
    }
}
