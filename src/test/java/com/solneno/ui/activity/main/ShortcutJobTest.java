package com.solneno.ui.activity.main;

import android.content.Intent;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.order.orderlist.OrderListActivity;
import com.solneno.ui.activity.productlist.SearchActivity;
import com.solneno.ui.activity.shoppingbag.CartActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher's app shortcuts (order list, search, bag): each opens MainActivity, which opens its page. */
public class ShortcutJobTest extends JobTest {
    @Test
    public void testShortcutsOpenOrderListSearchAndBag() throws Exception {
        d.signedInEarlier("1001");
        shortcut("com.solneno.shortcut.ORDERLIST");
        d.waitFor("the order list", () -> d.onTop(OrderListActivity.class));
        shortcut("com.solneno.shortcut.SEARCH");
        d.waitFor("the search page", () -> d.onTop(SearchActivity.class));
        shortcut("com.solneno.shortcut.CART");
        d.waitFor("the bag with the user's lines", () -> d.onTop(CartActivity.class) && d.texts().contains("LINEN MIDI DRESS"));
    }

    /** A tap on the launcher's shortcut: its action, to MainActivity, as the manifest declares it. */
    private void shortcut(String action) {
        Robolectric.buildActivity(MainActivity.class, new Intent(action).setClassName(d.app, MainActivity.class.getName())).setup();
    }
}
