/*
 * Collects product fields in a string-keyed map under short parameter keys. Every fluent setter
 * stores its value through the package-private a(String, String) and returns the same instance, so
 * calls can be chained. g copies the map with a prefix added to every key, and toString passes the
 * map to ty.a.
 */
package com.google.android.gms.analytics.ecommerce;

import com.google.android.gms.analytics.t;
import com.google.android.gms.screenview.ty;
import com.google.android.gms.common.internal.ao;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Product {
    Map a;

    public Product() {
        a = new HashMap();
    }

    public Product setBrand(String str) {
        a("br", str);
        return this;
    }

    public Product setCategory(String str) {
        a("ca", str);
        return this;
    }

    public Product setCouponCode(String str) {
        a("cc", str);
        return this;
    }

    public Product setCustomDimension(int i, String str) {
        a(t.k(i), str);
        return this;
    }

    public Product setCustomMetric(int i, int i2) {
        a(t.l(i), Integer.toString(i2));
        return this;
    }

    public Product setId(String str) {
        a("id", str);
        return this;
    }

    /**
     * The key goes to ao.a with a non-null message before it is stored. The value is stored as
     * given, even when it is null. Setting a key again replaces its earlier value, because
     * HashMap.put overwrites.
     */
    void a(String str, String str2) {
        ao.a((Object) str, "Name should be non-null");
        this.a.put(str, str2);
    }

    public Product setName(String str) {
        a("nm", str);
        return this;
    }

    public Product setPosition(int i) {
        a("ps", Integer.toString(i));
        return this;
    }

    /**
     * Double.toString gives "9.99" for 9.99 and "10.0" for 10, so whole prices carry a ".0".
     */
    public Product setPrice(double d) {
        a("pr", Double.toString(d));
        return this;
    }

    public Product setQuantity(int i) {
        a("qt", Integer.toString(i));
        return this;
    }

    public Product setVariant(String variant) {
        a("va", variant);
        return this;
    }

    /**
     * Builds a new map and leaves the stored one unchanged. For example, prefix "pr1" with stored
     * key "nm" gives key "pr1nm", and each value is the same object that was stored.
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
