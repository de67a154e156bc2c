package com.solneno.ui.activity.pdp;

import static org.junit.Assert.assertTrue;

import com.solneno.ui.activity.JobTest;
import org.junit.Test;

/** Job: the product page shows where it ships (the stand-in's shipping row) and the products like it (its recommendations). */
public class ProductRecommendShippingJobTest extends JobTest {
    @Test
    public void productPageShowsShippingAndRecommendations() throws Exception {
        d.open("cider://product/detail?pid=1001");
        d.waitFor("the product page with its shipping row", () -> d.onTop(PDPActivity.class)
                && d.texts().contains("LINEN MIDI DRESS") && d.texts().contains("Shipping to") && d.texts().contains("United States"));
        assertTrue(d.requested("GET /ms/product/v2/info/productDetailShippingInfo?pid=1001"));
        d.waitFor("the recommendations: another dress first", () -> d.texts().contains("FLORAL WRAP DRESS"));
        assertTrue(d.requested("GET /ms/product/v1/list/productDetailRecommendList"));
    }
}
