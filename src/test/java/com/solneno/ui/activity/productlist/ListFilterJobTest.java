package com.solneno.ui.activity.productlist;

import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import org.junit.Test;

/** Job: a product list filtered from its size panel (own class: a second list link in one JVM is not routed). */
public class ListFilterJobTest extends JobTest {
    /** The size panel lists the sizes of the list's dresses; picking XS reloads the list with sizeId=XS and only the dresses made in XS stay. */
    @Test
    public void pickingASizeReloadsTheListWithOnlyThatSize() throws Exception {
        d.open("cider://product/list?collectionId=10");
        d.waitFor("the cards", () -> d.onTop(ProductListActivity.class) && d.texts().contains("FLORAL WRAP DRESS"));
        assertTrue(d.tapText("SIZE"));
        d.waitFor("the size panel takes a pick", () -> d.tapText("XS"));
        d.waitFor("the list reloaded with the size", () -> d.requested("sizeId=XS"));
        assertTrue(d.tap(R.id.viewResults));
        d.waitFor("only the dresses made in XS", () -> d.texts().contains("LINEN MIDI DRESS")
                && d.texts().contains("SATIN SLIP DRESS") && !d.texts().contains("FLORAL WRAP DRESS"));
    }
}
