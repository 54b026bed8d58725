// Stand-in for the helper library's preferences under its shrunken name: a(key, default) reads, b(key, value) writes.
package com.a.a.a;

import android.content.Context;

import com.common.android.utils.AppPreferences;

public class a_2 extends AppPreferences {
    public a_2(Context context) {
        super(context);
    }

    public boolean a(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public int a(String key, int defValue) {
        return getInt(key, defValue);
    }

    public String a(String key, String defValue) {
        return getString(key, defValue);
    }

    public boolean b(String key, boolean value) {
        return putBoolean(key, value);
    }

    public boolean b(String key, int value) {
        return putInt(key, value);
    }

    public boolean b(String key, String value) {
        return putString(key, value);
    }
}
