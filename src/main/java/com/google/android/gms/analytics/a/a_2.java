package com.google.android.gms.analytics.a;

import com.google.android.gms.analytics.t;
import com.google.android.gms.screenview.ty;
import com.google.android.gms.common.internal.ao;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Collects product fields under short names for analytics hits. Each setter stores its value as a
 * string and returns this, so calls can be chained.
 */
public class a_2 {
    Map a;

    public a_2() {
        a = new HashMap();
    }

    public a_2 c(String str) {
        a("br", str);
        return this;
    }

    public a_2 d(String str) {
        a("ca", str);
        return this;
    }

    public a_2 f(String str) {
        a("cc", str);
        return this;
    }

    public a_2 a(int i, String str) {
        a(t.k(i), str);
        return this;
    }

    public a_2 a(int i, int i2) {
        a(t.l(i), Integer.toString(i2));
        return this;
    }

    public a_2 a(String str) {
        a("id", str);
        return this;
    }

    /**
     * A later call with the same name replaces the earlier value. Values are stored exactly as
     * given.
     */
    void a(String str, String str2) {
        ao.a((Object) str, "Name should be non-null");
        this.a.put(str, str2);
    }

    public a_2 b(String str) {
        a("nm", str);
        return this;
    }

    public a_2 a(int i) {
        a("ps", Integer.toString(i));
        return this;
    }

    public a_2 a(double d) {
        a("pr", Double.toString(d));
        return this;
    }

    public a_2 b(int i) {
        a("qt", Integer.toString(i));
        return this;
    }

    public a_2 e(String variant) {
        a("va", variant);
        return this;
    }

    /**
     * Returns a new map with every key prefixed, so prefix "pr1" turns "nm" into "pr1nm". The
     * stored map is left unchanged.
     */
    public Map g(String str) {
        Map hashMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) this.a.entrySet()) {
            hashMap.put(str + ((String) entry.getKey()), entry.getValue());
        }
        return hashMap;
    }

    @Override
    public String toString() {
        return ty.a(this.a);
    }
}
