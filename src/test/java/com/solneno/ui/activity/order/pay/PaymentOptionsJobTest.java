/*
 * Opens Settings, then payment options, and checks that user 1001's two saved cards are listed. In
 * edit mode a tap on the Visa row and Delete in the dialog removes that card from the page and
 * from savedCards in d.server's store, through the untie request.
 */
package com.solneno.ui.activity.order.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.settings.SettingsActivity;
import com.solneno.ui.activity.settings.paymentoptions.PaymentOptionsActivity;
import org.junit.Test;

/** Settings -> payment options lists the user's saved cards; Edit, a card, Delete: the card is removed. */
public class PaymentOptionsJobTest extends JobTest {
    @Test
    public void testSavedCardsAreListedAndOneIsRemoved() throws Exception {
        d.signedInEarlier("1001");
        d.open("cider://user/setting");
        d.waitFor("Settings", () -> d.onTop(SettingsActivity.class));
        assertTrue(d.tap(R.id.cl_payment_options));
        d.waitFor("the saved cards", () -> d.onTop(PaymentOptionsActivity.class)
                && d.texts().containsAll(java.util.List.of("Visa **** 4242", "Mastercard **** 4444")));
        assertTrue(d.tapText("Edit"));
        // Cancel appearing is taken as the sign that edit mode is on, so a row tap now leads to
        // the delete dialog.
        d.waitFor("edit mode", () -> d.texts().contains("Cancel"));
        assertTrue(d.tapRow("Visa **** 4242"));
        d.waitFor("the delete dialog", () -> d.tapInDialog("Delete"));
        d.waitFor("the card is gone", () -> !d.texts().contains("Visa **** 4242") && d.texts().contains("Mastercard **** 4444"));
        // One of the two listed cards is left.
        assertEquals(1, d.server.store().savedCards.get("uid:1001").size());
        assertTrue(d.requested("/pay/v1/card/bind/untie"));
    }
}
