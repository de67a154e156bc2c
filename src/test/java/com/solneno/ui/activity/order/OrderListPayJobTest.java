/*
 * Seeds unpaid order 7001 for user 1001 before each test, then checks that its Pay now button on
 * the order list opens OrderPaymentActivity for that same order id.
 */
package com.solneno.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.order.orderlist.OrderListActivity;
import com.solneno.ui.activity.order.pay.OrderPaymentActivity;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import standin.backend.Store;

/** The order list's row actions: an unpaid order's Pay now button opens that order's pay page. */
public class OrderListPayJobTest extends JobTest {
    @Before
    public void start() throws Exception {
        d.signedInEarlier("1001");
        Store store = d.server.store();
        // computeIfAbsent creates the user's order list on first use; the order gets a new list
        // holding the bag's lines and a deepCopy of the first saved address.
        store.orders.computeIfAbsent("uid:1001", k -> new ArrayList<>()).add(new Store.Order("7001",
                new ArrayList<>(store.cart("uid:1001")), store.addresses.get("uid:1001").get(0).deepCopy(), store.now()));
    }

    @Test
    public void testPayNowOpensThePayPageOfThatOrder() throws Exception {
        d.open("cider://order/list");
        d.waitFor("the order list with the unpaid order's Pay now", () -> d.onTop(OrderListActivity.class) && d.texts().contains("Pay now"));
        assertTrue(d.tapText("Pay now"));
        d.waitFor("the pay page", () -> d.onTop(OrderPaymentActivity.class));
        assertEquals("7001", ((OrderPaymentActivity) d.top()).orderId);
    }
}
