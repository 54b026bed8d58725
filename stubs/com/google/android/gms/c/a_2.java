// Stand-in for Google Play services' override parameters (shrunken): named settings read from a Bundle.
package com.google.android.gms.c;

import android.os.Bundle;

public class a_2 {
    private final Bundle values;

    public a_2(Bundle values) {
        this.values = values;
    }

    /** True when there is nothing to override. */
    public boolean b() {
        return values.isEmpty();
    }

    public boolean a(String name) {
        return values.getBoolean(name);
    }

    public String b(String name) {
        return values.getString(name);
    }
}
