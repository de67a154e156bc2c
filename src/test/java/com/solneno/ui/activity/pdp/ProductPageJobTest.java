package com.solneno.ui.activity.pdp;

import static org.junit.Assert.assertTrue;

import com.solneno.ui.activity.JobTest;
import org.junit.Test;

/** Job: a product link opens the product page (PDPActivity), which shows the stand-in's product 1001. */
public class ProductPageJobTest extends JobTest {
    @Test
    public void productLinkShowsTheProductFromTheStandIn() throws Exception {
        d.tapIcon();
        d.open("cider://product/detail?pid=1001");
        d.waitFor("the product page shows product 1001", () -> d.onTop(PDPActivity.class)
                && d.texts().contains("LINEN MIDI DRESS"));
        assertTrue(d.requested("/ms/product/v1/info/productDetail"));
    }
}
