package com.solneno.ui.activity.order.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.order.OrderCheckoutActivity;
import com.solneno.ui.activity.order.orderdetail.OrderDetailActivity;
import com.solneno.ui.activity.order.orderlist.OrderListActivity;
import com.solneno.ui.activity.shoppingbag.CartActivity;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import standin.backend.Store;

/**
 * Bag -> checkout lists the site's pay methods and the user's saved card; with the saved card's security code, or a
 * new card typed into the card form, Place order places the order, the card is declined (nothing is paid) and the
 * order list shows it Unpaid.
 */
public class CheckoutCardJobTest extends JobTest {
    private Store store;

    @Before
    public void checkoutWithTheSavedCard() throws Exception {
        d.signedInEarlier("1001");
        store = d.server.store();
        d.open("cider://cider/cart");
        d.waitFor("the bag", () -> d.onTop(CartActivity.class) && d.texts().contains("$79.70"));
        assertTrue(d.tap(R.id.total_text));
        d.waitFor("checkout lists the methods and the saved card", () -> d.onTop(OrderCheckoutActivity.class)
                && d.texts().containsAll(List.of("PayPal", "Pay at store", "Visa **** 4242")));
        assertTrue(d.tapText("Visa **** 4242"));
    }

    @Test
    public void testASavedCardPaymentComesBackUnpaid() throws Exception {
        d.waitFor("the saved card asks for its security code", () -> d.view(R.id.ciderInput_security_code) != null
                && d.view(R.id.ciderInput_security_code).isShown());
        d.type(d.view(R.id.ciderInput_security_code), "123");
        placeOrderDeclinedAndUnpaid();
        assertTrue(d.server.requests("/pay/v1/card/pay").get(0).body.contains("card-1001-1"));
    }

    @Test
    public void testANewCardTypedAtCheckoutComesBackUnpaid() throws Exception {
        d.waitFor("the saved card's form offers a new card", () -> d.tapText("Add a new card"));
        d.waitFor("the new card form", () -> d.view(R.id.ciderInput_card_number) != null && d.view(R.id.ciderInput_card_number).isShown());
        d.type(d.view(R.id.ciderInput_card_number), "4111111111111111");
        d.type(d.view(R.id.ciderInput_expiry_date), "12/30");
        d.type(d.view(R.id.ciderInput_security_code), "123");
        d.waitFor("the card's brand looked up", () -> d.requested("/pay/v1/card/info/get"));
        placeOrderDeclinedAndUnpaid();
        String body = d.server.requests("/pay/v1/card/pay").get(0).body;
        assertTrue(body.contains("\"cardCode\":\"VISA\"") && !body.contains("card-1001"));
    }

    /** Place order: the order is placed, the card is declined (the app says so and opens the order), the list shows it Unpaid. */
    private void placeOrderDeclinedAndUnpaid() throws Exception {
        assertTrue(d.tap(R.id.tv_place_order));
        d.waitFor("the order is placed and the declined card leads to the order", () -> d.onTop(OrderDetailActivity.class)
                && !store.orders.getOrDefault("uid:1001", List.of()).isEmpty());
        assertEquals("Your card was declined. No payment was taken.", JobDriver.toast());
        Store.Order order = store.orders.get("uid:1001").get(0);
        assertEquals("UN_PAID", order.status);
        assertEquals("CARD", order.payType);
        d.open("cider://order/list");
        d.waitFor("the list shows the order unpaid", () -> d.onTop(OrderListActivity.class) && d.texts().contains("Unpaid"));
    }
}
