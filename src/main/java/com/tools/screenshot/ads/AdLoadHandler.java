package com.tools.screenshot.ads;

import android.os.Handler;
import android.os.Message;

import com.common.android.utils.AdRequestHelper;
import com.google.android.gms.ads.d_2;

class AdLoadHandler implements Handler.Callback {
    final AdBannerController owner;

    AdLoadHandler(AdBannerController owner) {
        this.owner = owner;
    }

    /**
     * No load is requested once the activity is finishing. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message message) {
        if (!this.owner.activity.isFinishing()) {
            this.owner.adView.a(AdRequestHelper.configure(new d_2()).a());
        }
        return false;
    }
}
