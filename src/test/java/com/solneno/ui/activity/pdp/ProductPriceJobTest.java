package com.solneno.ui.activity.pdp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import com.solneno.ui.activity.JobTest;
import org.junit.Test;

/** Job: a product link with its style shows the product's price, and no flash-sale countdown while none runs (own class: a second product link in one JVM is not routed). */
public class ProductPriceJobTest extends JobTest {
    @Test
    public void styleLinkShowsThePriceWithoutAFlashSale() throws Exception {
        d.open("cider://product/detail?pid=1001&styleId=100101");
        d.waitFor("the product page shows product 1001", () -> d.onTop(PDPActivity.class)
                && d.texts().contains("LINEN MIDI DRESS"));
        PDPActivity page = (PDPActivity) d.top();
        assertEquals(View.GONE, page.getHeader().flashSaleLayout.getVisibility());
        assertEquals(View.VISIBLE, page.getHeader().priceLayout.getVisibility());
    }
}
