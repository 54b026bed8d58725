// Stand-in for Google Mobile Ads' AdRequest: an ad request with its builder under the real name.
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder extends d_2 {
    }
}
