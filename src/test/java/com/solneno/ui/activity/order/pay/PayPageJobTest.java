/*
 * Each test starts from the same unpaid order 7001 made in unpaidOrder, opens its pay page through
 * the order list with openPayPage, picks a method and taps Pay. Outcomes are read back from that
 * order object in d.server's store: status, payType, the last entry of payments, storePayment and
 * the code kept in sentCodes. The COD test changes the order's site before the page opens, and the
 * success test marks the order paid after it opens.
 */
package com.solneno.ui.activity.order.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.order.orderdetail.OrderDetailActivity;
import com.solneno.ui.activity.order.orderlist.OrderListActivity;
import com.solneno.ui.activity.order.pay.cod.CODPaymentActivity;
import com.solneno.ui.activity.order.pay.store.StorePaymentActivity;
import java.util.ArrayList;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import standin.backend.Store;

/**
 * The pay page of an unpaid order (order list -> Pay now), signed in as demo@example.com: the methods the order's
 * site offers, Pay with none picked, PayPal (never settles), a card (declined), pay at store (its code and
 * instructions), cash on delivery (its SMS code confirms the order) and an order the test marks paid (the success page).
 */
public class PayPageJobTest extends JobTest {
    /**
     * Set in unpaidOrder before each test, so each test reads the store through its own fresh
     * instance.
     */
    private Store store;
    private Store.Order order;

    @Before
    public void unpaidOrder() throws Exception {
        d.signedInEarlier("1001");
        store = d.server.store();
        // The new ArrayList gives the order its own list of the bag's lines rather than the bag's
        // list itself.
        order = new Store.Order("7001", new ArrayList<>(store.cart("uid:1001")), store.addresses.get("uid:1001").get(0).deepCopy(), store.now());
        store.orders.computeIfAbsent("uid:1001", k -> new ArrayList<>()).add(order);
    }

    /**
     * Returns only once the pay page shows the given method label, so callers can tap it at once
     * without another wait.
     */
    private void openPayPage(String method) throws InterruptedException {
        d.open("cider://order/list");
        d.waitFor("the order list with the unpaid order's Pay now", () -> d.onTop(OrderListActivity.class) && d.texts().contains("Pay now"));
        assertTrue(d.tapText("Pay now"));
        d.waitFor("the pay page lists the order's methods", () -> d.onTop(OrderPaymentActivity.class) && d.texts().contains(method));
    }

    @Test
    public void testPayWithNonePickedSaysSoAndPayPalLeavesTheOrderUnpaid() throws Exception {
        openPayPage("PayPal");
        assertTrue(d.texts().containsAll(java.util.List.of("Credit / Debit Card", "Pay at store")));
        assertTrue(d.tap(R.id.tv_payment_pay));
        // The first Pay, with no method picked, only raises this toast and leaves the page in
        // place, so the same Pay button is tapped again after PayPal is picked.
        d.waitFor("it asks for a method", () -> "Please select a payment method".equals(com.solneno.ui.activity.JobDriver.toast()));
        assertTrue(d.tapText("PayPal"));
        assertTrue(d.tap(R.id.tv_payment_pay));
        d.waitFor("back to the order", () -> d.onTop(OrderDetailActivity.class));
        assertEquals("UN_PAID", order.status);
        // The last entry of payments is taken as this PayPal attempt: recorded as PENDING while
        // the order itself stays UN_PAID.
        Map<String, Object> attempt = order.payments.get(order.payments.size() - 1);
        assertEquals("PAYPAL", attempt.get("paymentType"));
        assertEquals("PENDING", attempt.get("payStatus"));
    }

    @Test
    public void testAPickedCardIsDeclinedAndLeavesTheOrderUnpaid() throws Exception {
        openPayPage("Credit / Debit Card");
        assertTrue(d.tapText("Credit / Debit Card"));
        assertTrue(d.tap(R.id.tv_payment_pay));
        d.waitFor("back to the order", () -> d.onTop(OrderDetailActivity.class));
        assertEquals("Your card was declined. No payment was taken.", com.solneno.ui.activity.JobDriver.toast());
        assertEquals("UN_PAID", order.status);
        assertEquals("DECLINED", order.payments.get(order.payments.size() - 1).get("payStatus"));
    }

    @Test
    public void testPayAtStoreShowsThePaymentCodeAndTheStoreInstructions() throws Exception {
        openPayPage("Pay at store");
        assertTrue(d.tapText("Pay at store"));
        assertTrue(d.tap(R.id.tv_payment_pay));
        d.waitFor("the store payment's instructions", () -> d.onTop(StorePaymentActivity.class)
                && d.texts().contains("Show the payment code at the counter"));
        // The payment code the store made for this order must appear on the store payment page.
        assertTrue(d.texts().contains(order.storePayment.get("paymentCode")));
        assertEquals("UN_PAID", order.status);
    }

    @Test
    public void testCashOnDeliveryConfirmsTheOrderWithItsSmsCode() throws Exception {
        // Set before openPayPage, since the page lists the methods for the order's site and Cash
        // on delivery is expected for FR.
        order.site = "FR";
        openPayPage("Cash on delivery");
        assertTrue(d.tapText("Cash on delivery"));
        assertTrue(d.tap(R.id.tv_payment_pay));
        d.waitFor("the COD page sends a code to the order's phone", () -> d.onTop(CODPaymentActivity.class)
                && store.sentCodes.containsKey("cod:7001"));
        // The code is read from sentCodes under "cod:" plus the order id, the same key the wait
        // above checks.
        d.type(d.view(R.id.et_code), store.sentCodes.get("cod:7001"));
        assertTrue(d.tap(R.id.label_one));
        d.waitFor("the result page", () -> d.onTop(PaySuccessActivity.class));
        assertEquals("PROCESSING", order.status);
        assertEquals("COD", order.payType);
    }

    @Test
    public void testAnOrderTheTestMarksPaidShowsTheSuccessPage() throws Exception {
        openPayPage("PayPal");
        // Marked paid only after the pay page has loaded and listed its methods; the Pay tap then
        // leads to the success page, and the order status endpoint is expected to have been asked.
        store.markPaid("uid:1001", "7001");
        assertTrue(d.tapText("PayPal"));
        assertTrue(d.tap(R.id.tv_payment_pay));
        d.waitFor("the success page", () -> d.onTop(PaySuccessActivity.class));
        assertTrue(d.requested("/ms/order-v2/v1/status"));
    }
}
