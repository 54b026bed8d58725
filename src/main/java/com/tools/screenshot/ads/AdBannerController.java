/*
 * Owns a banner AdView and its loading. Builder-style setters set the container, size and unit ID.
 * scheduleLoad posts a delayed message that AdLoadHandler turns into loadAd, and BannerAdListener
 * moves the view into the container and shows it once the ad loads. pause, resume and destroy pass
 * lifecycle calls to the AdView. destroy must be the last call, because it nulls adView.
 */
package com.tools.screenshot.ads;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdBannerController {
    Activity activity;
    ViewGroup container;
    /**
     * BannerAdListener calls it, when it is non-null, before showing the ad.
     */
    AdListener externalListener;
    private Handler handler;
    AdView adView;

    /**
     * The ad view starts hidden. BannerAdListener.onAdLoaded() makes it visible with a slide-in animation.
     */
    public AdBannerController(Activity activity) {
        this.activity = activity;
        this.adView = new AdView(activity);
        this.adView.setVisibility(View.GONE);
        this.adView.setAdListener(new BannerAdListener(this, activity));
    }

    public AdBannerController setContainer(View view) {
        this.container = (ViewGroup) view;
        return this;
    }

    public AdBannerController setAdSize(AdSize size) {
        this.adView.setAdSize(size);
        return this;
    }

    public AdBannerController setAdUnitId(String id) {
        this.adView.setAdUnitId(id);
        return this;
    }

    /**
     * The Handler is created once and is bound to the looper of the thread that first calls this,
     * so call it from a looper thread. Each call queues another message one second later, so each
     * call leads to a load.
     */
    public void scheduleLoad() {
        if (this.handler == null) {
            this.handler = new Handler(new AdLoadHandler(this));
        }
        handler.sendEmptyMessageDelayed(0, 1000L);
    }

    public void pause() {
        this.adView.pause();
    }

    public void resume() {
        this.adView.resume();
    }

    /**
     * Removing pending messages first keeps a queued load from reaching the destroyed AdView.
     */
    public void destroy() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        this.adView.destroy();
        this.adView = null;
    }
}
