/*
 * Creates an interstitial ad, starts loading it and stores it on the effects showcase activity
 * when run. Each run replaces the activity's previous interstitial with a new one. Loading is
 * asynchronous, so the stored ad may not be ready to show yet.
 */
package com.tools.screenshot.activities;

import android.content.Context;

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
        activity.interstitialAd = loadInterstitial(activity);
    }

    /**
     * A new interstitial whose load has started. The crop and draw screens load theirs here too.
     */
    static InterstitialAd loadInterstitial(Context context) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.loadAd(CommonHelper.configureAdRequest(new AdRequest.Builder()).build());
        return interstitialAd;
    }
}
