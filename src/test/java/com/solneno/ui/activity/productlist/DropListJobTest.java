package com.solneno.ui.activity.productlist;

import static org.junit.Assert.assertFalse;

import com.solneno.ui.activity.JobTest;
import org.junit.Test;

/** Job: a drop's link (cider://product/dropList) opens the product list of that drop's products (the stand-in's seed drop). */
public class DropListJobTest extends JobTest {
    @Test
    public void dropLinkListsTheDropsProducts() throws Exception {
        d.open("cider://product/dropList?productId=1001&dropId=linen-edit");
        d.waitFor("the list shows the drop's products", () -> d.onTop(ProductListActivity.class)
                && d.texts().contains("FLORAL WRAP DRESS") && d.texts().contains("PUFF SLEEVE BLOUSE"));
        assertFalse(d.texts().contains("PLEATED MINI SKIRT"));
    }
}
