/*
 * Opens product 1001 by its link, picks size S in the size sheet and lets the sheet's ADD TO BAG
 * close it. It then scrolls the page until the shipping row names United States, and checks that
 * the server logged the shipping-info request for pid 1001.
 */
package com.solneno.ui.activity.pdp;

import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import org.junit.Test;

/** Job: once a size is picked, the product page's shipping row says where it ships (the site's country) from the stand-in. */
public class ShippingInfoJobTest extends JobTest {
    @Test
    public void pickedSizeShowsTheShippingRow() throws Exception {
        d.open("cider://product/detail?pid=1001");
        d.waitFor("the product page shows product 1001", () -> d.onTop(PDPActivity.class)
                && d.texts().contains("LINEN MIDI DRESS"));
        assertTrue(d.tapText("ADD TO BAG"));
        d.waitFor("the size sheet opens and takes S", () -> d.tapInDialog("S"));
        d.waitFor("the sheet's button adds the size and closes", () -> d.tapInDialog("ADD TO BAG"));
        androidx.recyclerview.widget.RecyclerView page = d.view(R.id.recycler_view);
        d.waitFor("the page's shipping row, down the page", () -> {
            // The swipe sits inside the condition, so each check scrolls a quarter of the list's
            // height further (a negative dy goes toward the page's end) until the row is drawn.
            d.swipe(page, 0, -page.getHeight() / 4);
            return d.texts().contains("Shipping to") && d.texts().contains("United States");
        });
        assertTrue(d.requested("/ms/product/v2/info/productDetailShippingInfo?pid=1001"));
    }
}
