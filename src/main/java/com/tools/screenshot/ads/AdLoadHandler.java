/*
 * Handles AdBannerController's delayed message. Unless the owner's activity is finishing, it
 * builds an AdRequest configured by AdRequestHelper and loads it into the banner.
 */
package com.tools.screenshot.ads;

import android.os.Handler;
import android.os.Message;

import com.common.android.utils.AdRequestHelper;
import com.google.android.gms.ads.AdRequest;

class AdLoadHandler implements Handler.Callback {
    final AdBannerController owner;

    AdLoadHandler(AdBannerController owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (!this.owner.activity.isFinishing()) {
            this.owner.adView.loadAd(AdRequestHelper.configure(new AdRequest.Builder()).build());
        }
        // Returning false lets the Handler go on to its own handleMessage as well.
        return false;
    }
}
