package com.solneno.ui.activity.productlist;

import static org.junit.Assert.assertTrue;

import com.solneno.ui.activity.JobTest;
import org.junit.Test;

/** Job: a product list sorted from its sort panel (own class: a second list link in one JVM is not routed). */
public class ListSortJobTest extends JobTest {
    /** The list's sort panel: picking "Price High To Low" reloads the list with sortId=3 and the stand-in puts the dearest dress first. */
    @Test
    public void sortingTheListReloadsItInThePickedOrder() throws Exception {
        d.open("cider://product/list?collectionId=10");
        d.waitFor("the cards", () -> d.onTop(ProductListActivity.class) && d.texts().contains("LINEN MIDI DRESS"));
        assertTrue(d.tapText("SORT"));
        d.waitFor("the sort panel takes a pick", () -> d.tapText("Price High To Low"));
        d.waitFor("the list in the picked order", () -> d.requested("sortId=3")
                && d.texts().indexOf("SATIN SLIP DRESS") >= 0 && d.texts().indexOf("SATIN SLIP DRESS") < d.texts().indexOf("LINEN MIDI DRESS"));
    }
}
