package com.solneno.ui.activity.pdp;

import static org.junit.Assert.assertTrue;

import com.solneno.ui.activity.JobTest;
import org.junit.Test;

/** Job: under the product page, "you may also like" lists the stand-in's products of its category first; a tap opens that product. */
public class RecommendationsJobTest extends JobTest {
    @Test
    public void productPageRecommendsItsCategoryAndOpensTheTappedOne() throws Exception {
        d.open("cider://product/detail?pid=1001");
        d.waitFor("the product page shows product 1001", () -> d.onTop(PDPActivity.class)
                && d.texts().contains("LINEN MIDI DRESS"));
        android.app.Activity first = d.top();
        // the other dress of its category is recommended first, down the page
        d.waitFor("the recommendation opens its product", () -> d.tapText("FLORAL WRAP DRESS"));
        d.waitFor("the page of product 1002", () -> d.top() != first && d.onTop(PDPActivity.class)
                && d.texts().contains("FLORAL WRAP DRESS"));
        assertTrue(d.requested("/ms/product/v1/info/productDetail?pid=1002"));
    }
}
