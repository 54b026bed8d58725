// Stand-in for Google Analytics' field-name helper (shrunken): indexed product custom dimension and metric names.
package com.google.android.gms.analytics;

public class t {
    public static String k(int index) {
        return "cd" + index;
    }

    public static String l(int index) {
        return "cm" + index;
    }
}
