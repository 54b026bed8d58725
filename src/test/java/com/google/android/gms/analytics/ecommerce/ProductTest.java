/*
 * Checks Product end to end: the chained setters, the key prefixing done by g, and the toString
 * format.
 */
package com.google.android.gms.analytics.ecommerce;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The bundled product field builder. */
public class ProductTest {

    @Test
    public void buildsPrefixedProductFields() {
        // setName is called twice, so the test checks that the later value replaces the earlier
        // one. Only "Phone" may remain.
        Product product = new Product()
                .setId("P-1").setName("Old name").setName("Phone").setBrand("Brand")
                .setCategory("Phones/Android").setVariant("Black").setCouponCode("SPRING").setPrice(199.5)
                .setQuantity(2).setPosition(3).setCustomDimension(1, "member").setCustomMetric(4, 7);

        Map<String, String> expected = new HashMap<>();
        expected.put("pr1id", "P-1");
        expected.put("pr1nm", "Phone");
        expected.put("pr1br", "Brand");
        expected.put("pr1ca", "Phones/Android");
        expected.put("pr1va", "Black");
        expected.put("pr1cc", "SPRING");
        // setPrice stores the result of Double.toString, so 199.5 becomes "199.5".
        expected.put("pr1pr", "199.5");
        expected.put("pr1qt", "2");
        expected.put("pr1ps", "3");
        // The expected keys cd1 and cm4 fix the names that t.k(1) and t.l(4) must return for
        // dimension 1 and metric 4.
        expected.put("pr1cd1", "member");
        expected.put("pr1cm4", "7");
        assertEquals(expected, product.g("pr1"));

        // The builder keeps its own names, so it can be prefixed again for another position.
        assertEquals("Phone", product.g("pr2").get("pr2nm"));
        // The HashMap itself has no order, so this expected string depends on ty.a printing the
        // keys in sorted order.
        assertEquals("{br=Brand, ca=Phones/Android, cc=SPRING, cd1=member, cm4=7, id=P-1, nm=Phone, "
                + "pr=199.5, ps=3, qt=2, va=Black}", product.toString());
    }
}
