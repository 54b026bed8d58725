// Stand-in for Google Mobile Ads' AdSize (shrunken): g is the smart banner.
package com.google.android.gms.ads;

public class e_2 {
    public static final e_2 g = new e_2();
}
