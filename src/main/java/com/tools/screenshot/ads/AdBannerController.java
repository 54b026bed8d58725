package com.tools.screenshot.ads;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.f;

public class AdBannerController {
    Activity activity;
    ViewGroup container;
    a_2 externalListener;
    private Handler handler;
    f adView;

    /**
     * The ad view starts hidden. BannerAdListener.a() makes it visible with a slide-in animation.
     */
    public AdBannerController(Activity activity) {
        this.activity = activity;
        this.adView = new f(activity);
        this.adView.setVisibility(View.GONE);
        this.adView.setAdListener(new BannerAdListener(this, activity));
    }

    /**
     * The view must be a ViewGroup, or this throws ClassCastException.
     */
    public AdBannerController setContainer(View view) {
        this.container = (ViewGroup) view;
        return this;
    }

    public AdBannerController setAdSize(e_2 size) {
        this.adView.setAdSize(size);
        return this;
    }

    public AdBannerController setAdUnitId(String id) {
        this.adView.setAdUnitId(id);
        return this;
    }

    /**
     * The handler uses the calling thread's Looper. Each call queues one more load one second
     * (1000 ms) later; destroy clears them all.
     */
    public void scheduleLoad() {
        if (this.handler == null) {
            this.handler = new Handler(new AdLoadHandler(this));
        }
        handler.sendEmptyMessageDelayed(0, 1000L);
    }

    public void pause() {
        this.adView.b();
    }

    public void resume() {
        this.adView.c();
    }

    /**
     * Pending loads are removed before adView is nulled. This must be the last call, since pause,
     * resume and queued loads all use adView.
     */
    public void destroy() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        this.adView.a();
        this.adView = null;
    }
}
