// Stand-in for Google Play services' map-to-text helper (shrunken): a map's entries in key order.
package com.google.android.gms.screenview;

import java.util.Map;
import java.util.TreeMap;

public class ty {
    public static String a(Map map) {
        return new TreeMap(map).toString();
    }
}
