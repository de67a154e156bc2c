package com.solneno.ui.activity.pdp;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import org.junit.Test;

/** Job: on the product page of the stand-in's product 1001, a size is picked in the size sheet and added to the bag (own class: a second product link in one JVM is not routed). */
public class AddToBagJobTest extends JobTest {
    @Test
    public void pickingASizeAddsItToTheBagAtTheStandIn() throws Exception {
        d.open("cider://product/detail?pid=1001");
        d.waitFor("the product page shows product 1001", () -> d.onTop(PDPActivity.class)
                && d.texts().contains("LINEN MIDI DRESS"));
        assertTrue(d.tapText("ADD TO BAG"));
        d.waitFor("the size sheet opens and takes S", () -> d.tapInDialog("S"));
        d.waitFor("the sheet's button adds the size", () -> d.tapInDialog("ADD TO BAG"));
        d.waitFor("the bag at the stand-in grows", () -> d.server.store().carts.values().stream().anyMatch(c -> !c.isEmpty()));
        TextView badge = d.view(R.id.tv_bag_num);
        d.waitFor("the page's bag count follows", () -> badge.isShown() && "1".equals(badge.getText().toString()));
    }
}
