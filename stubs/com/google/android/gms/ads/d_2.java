// Stand-in for Google Mobile Ads' AdRequest.Builder under its shrunken name: a() builds.
package com.google.android.gms.ads;

public class d_2 {
    public AdRequest a() {
        return new AdRequest();
    }
}
