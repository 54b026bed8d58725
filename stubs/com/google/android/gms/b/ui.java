// Stand-in for Google Play services' screen view hook (shrunken): an activity that adjusts its own screen view.
package com.google.android.gms.b;

public interface ui {
    void a(us screenView);
}
