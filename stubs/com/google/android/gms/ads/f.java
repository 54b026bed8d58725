// Stand-in for Google Mobile Ads' AdView (shrunken): a banner that loads at once, with no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class f extends FrameLayout {
    private a_2 listener;
    private e_2 adSize;
    private String adUnitId;

    public f(Context context) {
        super(context);
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    public void setAdSize(e_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads the ad: there is nothing to fetch, so the listener hears it loaded. */
    public void a(AdRequest request) {
        if (listener != null) {
            listener.a();
        }
    }

    /** Destroy. */
    public void a() {
        listener = null;
    }

    /** Pause. */
    public void b() {
    }

    /** Resume. */
    public void c() {
    }
}
