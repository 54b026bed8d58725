// Stand-in for Google Mobile Ads' AdListener: onAdLoaded() is called when an ad has loaded.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }
}
