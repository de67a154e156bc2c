package com.solneno.ui.activity.productlist;

import static org.junit.Assert.assertFalse;

import com.solneno.ui.activity.JobTest;
import org.junit.Test;

/** Job: a promotion's link (cider://product/list_promotion) opens the list of the products in that promotion (the stand-in's seed promotion). */
public class PromotionListJobTest extends JobTest {
    @Test
    public void promotionLinkListsItsProducts() throws Exception {
        d.open("cider://product/list_promotion?promotionId=7&promotionTitle=2%20for%2040");
        d.waitFor("the list shows the promotion's products", () -> d.onTop(ProductListPromotionActivity.class)
                && d.texts().contains("RIBBED KNIT TOP") && d.texts().contains("PLEATED MINI SKIRT"));
        assertFalse(d.texts().contains("LINEN MIDI DRESS"));
    }
}
