/*
 * Drives the app under Robolectric through the bag, coupon, checkout, address, order list, cancel,
 * receipt and review flows, checking both what the screen shows and what the backend's in-memory
 * Store holds afterwards. Each test gets a fresh JobDriver and Store in startSignedIn, signed in
 * as uid 1001, whose bag and orders sit in the store under the key "uid:1001", and stop tears the
 * driver down after it. Tests set up state by editing the store directly; placeOrderOfTheBag
 * writes an order so the order tests skip the checkout screens. The text helpers search the
 * driver's on-screen texts by substring, while rowOf needs an exact text and climbs to the list
 * row holding it.
 */
package com.solneno.ui.activity.shoppingbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.solneno.R;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.activity.account.address.AddShoppingAddressActivity;
import com.solneno.ui.activity.account.address.ShoppingAddressActivity;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.order.OrderCheckoutActivity;
import com.solneno.ui.activity.order.orderdetail.OrderDetailActivity;
import com.solneno.ui.activity.order.orderlist.OrderListActivity;
import com.solneno.widget.CiderAddressItemView;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import standin.backend.Store;
import standin.host.HostApplication;

/**
 * The bag, checkout and order jobs of a signed-in user (demo@example.com, uid 1001, whose bag - one Linen Midi
 * Dress at $39.90, two Ribbed Knit Tops at $19.90 - and address the stand-in seeds).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h891dp-xhdpi", application = HostApplication.class)
public class ShoppingJobsTest {
    /**
     * The driver for one test; a new one is built before each test, so no screen or session
     * carries over between tests.
     */
    private JobDriver d;
    /**
     * The server's Store, shared with the app through the driver: tests write bag lines, addresses
     * and orders into it and read statuses, reviews and carts back from it.
     */
    private Store store;

    @Before
    public void startSignedIn() throws Exception {
        d = new JobDriver();
        store = d.server.store();
        // Signs in as uid 1001, so the bag and orders the screens load are the ones stored under
        // "uid:1001".
        signInDemo(d);
    }

    /** The demo user (uid 1001) signed in earlier. */
    static void signInDemo(JobDriver d) throws Exception {
        // Static, so it can be called without an instance of this class.
        d.signedInEarlier("1001");
    }

    @After
    public void stop() {
        d.stop();
    }

    private void openBag() throws InterruptedException {
        // The seeded bag totals $79.70: one dress at $39.90 plus two tops at $19.90 each (39.90 +
        // 39.80).
        d.open("cider://cider/cart");
        // Waiting on the total as well as a line makes sure the totals call has also answered, not
        // just the line list.
        d.waitFor("the bag shows its lines and total", () -> d.onTop(CartActivity.class) && shows("Linen Midi Dress") && shows("$79.70"));
    }

    @Test
    public void testBagShowsTheCartLinesAndDeletesOne() throws Exception {
        // Adding a $44.00 line raises the total from $79.70 to $123.70, which the wait below uses
        // as the sign that the bag loaded with all three lines.
        store.cart("uid:1001").add(new Store.CartLine(store.newId(), 10020102, 1)); // a Floral Wrap Dress, M: three lines
        d.open("cider://cider/cart");
        d.waitFor("the bag shows its three lines and total", () -> d.onTop(CartActivity.class) && shows("Floral Wrap Dress") && shows("$123.70"));
        String[][] lines = {{"Linen Midi Dress", "Sage / S", "$39.90"}, {"Ribbed Knit Top", "White / M", "$19.90"}, {"Floral Wrap Dress", "Rose / M", "$44.00"}};
        for (String[] line : lines) { // each line (the middle one on colorInvalid) reads on what it is drawn on
            View row = rowOf(line[0]);
            TextView price = row.findViewById(R.id.cart_item_price);
            assertEquals(line[1], ((TextView) row.findViewById(R.id.cart_item_sku_text)).getText().toString());
            assertEquals(line[2], price.getText().toString());
            Drawable bg = row.findViewById(R.id.cart_item_layout_bg).getBackground();
            // The row background may be a plain ColorDrawable or a GradientDrawable, so the colour
            // is read from whichever it is; any other drawable type would fail the cast.
            int drawn = bg instanceof ColorDrawable ? ((ColorDrawable) bg).getColor() : ((GradientDrawable) bg).getColor().getDefaultColor();
            // 4.5:1 is the WCAG AA contrast ratio for normal text, checked between the price
            // colour and the colour it is drawn on.
            assertTrue(line[0] + " readable", ColorUtils.calculateContrast(price.getCurrentTextColor(), drawn) >= 4.5);
        }
        // A long press on the row opens the delete dialog, whose confirm button is found by its
        // translated label.
        assertTrue(d.longPress(rowOf("Linen Midi Dress")));
        assertTrue("the delete dialog", d.tapInDialog(TranslationManager.getTranslationByKey("cart.deleteDialog.confirmation", R.string.cart_deleteDialog_confirmation)));
        d.waitFor("the line is gone", () -> !shows("Linen Midi Dress") && shows("Ribbed Knit Top"));
        // The delete must reach the store too: three lines less one leaves two.
        assertEquals(2, store.cart("uid:1001").size());
    }

    @Test
    public void testPlusRaisesTheLineAndTheTotal() throws Exception {
        openBag();
        // The plus button is looked up inside the dress's own row, so only that line changes:
        // $79.70 + $39.90 = $119.60, and the first cart line's num goes from 1 to 2.
        assertTrue(d.tap(rowOf("Linen Midi Dress").findViewById(R.id.iv_add)));
        d.waitFor("the total counts two dresses", () -> shows("$119.60"));
        assertEquals(2, store.cart("uid:1001").get(0).num);
    }

    @Test
    public void testBagShowsItsLinesAgainWhenTheScreenTurns() throws Exception {
        openBag();
        // the device turns: Android takes the bag down and builds it again
        RuntimeEnvironment.setQualifiers("+land");
        d.top().recreate();
        d.waitFor("the turned bag shows its lines and total", () -> d.onTop(CartActivity.class) && shows("Linen Midi Dress") && shows("$79.70"));
    }

    @Test
    public void testCouponAndGiftCardComeOffTheBagCheckoutAndTheOrder() throws Exception {
        openBag();
        // The code welcome10 takes $10 off: $79.70 becomes $69.70.
        d.type(d.view(R.id.coupon_input), "welcome10");
        assertTrue(d.tap(R.id.apply_button));
        d.waitFor("the total less $10", () -> shows("$69.70"));
        // Checks that the coupon went through the coupon endpoint on the server.
        assertTrue(d.requested("/ms/coupon/code/v1/applyCode"));
        // The gift card code then takes $25 off what is left: $69.70 becomes $44.70.
        d.type(d.view(R.id.coupon_input), "GCDANA25");
        assertTrue(d.tap(R.id.apply_button));
        d.waitFor("the total less the card's $25", () -> shows("$44.70"));
        // A tap on the total opens checkout.
        assertTrue(d.tap(R.id.total_text));
        d.waitFor("checkout shows both discounts and what is left", () -> d.onTop(OrderCheckoutActivity.class)
                && shows("$10.00") && shows("$25.00") && shows("$44.70"));
        assertTrue(d.tap(R.id.tv_place_order));
        // The order placed from checkout must carry the amount after both discounts, on its detail
        // page and in the order list alike.
        d.waitFor("the placed order's detail asks what is left", () -> d.onTop(OrderDetailActivity.class) && shows("$44.70"));
        d.open("cider://order/list");
        d.waitFor("the list asks what is left", () -> d.onTop(OrderListActivity.class) && shows("$44.70"));
    }

    @Test
    public void testCheckoutPlacesTheOrderToTheDefaultAddress() throws Exception {
        openBag();
        assertTrue(d.tap(R.id.total_text));
        d.waitFor("checkout shows the address and total", () -> d.onTop(OrderCheckoutActivity.class) && shows("12 Elm Street") && shows("$79.70"));
        assertTrue(d.tap(R.id.tv_place_order));
        // getOrDefault keeps the check false rather than failing while no order list exists yet
        // for the user.
        d.waitFor("the order is placed", () -> !store.orders.getOrDefault("uid:1001", List.of()).isEmpty());
        Store.Order order = store.orders.get("uid:1001").get(0);
        // A freshly placed order is UN_PAID, keeps the bag's two lines (the tops are one line with
        // num 2), copies the default address, and empties the cart.
        assertEquals("UN_PAID", order.status);
        assertEquals(2, order.lines.size());
        assertEquals("12 Elm Street", order.address.get("addressLine1").getAsString());
        assertTrue(store.cart("uid:1001").isEmpty());
    }

    @Test
    public void testCheckoutToANewAddressPlacesTheOrderTheListShows() throws Exception {
        // Emptying the address book makes checkout start with no address, so the test has to add
        // one through the form.
        store.addresses.get("uid:1001").clear();
        openBag();
        assertTrue(d.tap(R.id.total_text));
        d.waitFor("checkout asks for an address", () -> d.onTop(OrderCheckoutActivity.class) && shows("$79.70"));
        assertTrue(d.tap(R.id.tv_checkout_address));
        d.waitFor("the empty address book", () -> d.onTop(ShoppingAddressActivity.class));
        // The address book's fifth_icon opens the add-address form.
        assertTrue(d.tap(R.id.fifth_icon));
        // Waiting until no dialog shows, the loading one included, means the form has loaded
        // before the fields are typed into.
        d.waitFor("the address form, loaded", () -> d.onTop(AddShoppingAddressActivity.class) && shows("First name")
                && !dialogShown());
        String[][] form = {{"firstName", "Ada"}, {"lastName", "Byron"}, {"phoneNumber", "2125550100"},
                {"addressLine1", "5 Oak Lane"}, {"city", "Albany"}, {"state", "New York"}, {"zipCode", "12207"}};
        // Each field is found by its address component name through input() and typed into.
        for (String[] field : form) d.type(input(d, field[0]), field[1]);
        assertTrue(d.tap(R.id.btnSubmit));
        d.waitFor("checkout shows the new address", () -> d.onTop(OrderCheckoutActivity.class) && shows("5 Oak Lane"));
        // Submitting the form must ask the server to verify the address.
        assertTrue(d.requested("/ms/user/v2/address/addressVerify"));
        assertTrue(d.tap(R.id.tv_place_order));
        d.waitFor("the placed order's detail shows the new address", () -> d.onTop(OrderDetailActivity.class) && shows("5 Oak Lane"));
        assertEquals("5 Oak Lane", store.orders.get("uid:1001").get(0).address.get("addressLine1").getAsString());
        d.open("cider://order/list");
        d.waitFor("the list shows the order unpaid with its total", () -> d.onTop(OrderListActivity.class) && shows("$79.70") && shows("Unpaid"));
        assertTrue(d.tapRow(textWith("$79.70")));
        // The detail prefixes the phone with its site's phone code, here (+1).
        d.waitFor("its detail shows the address with its site's phone code", () -> d.onTop(OrderDetailActivity.class) && shows("Ada Byron (+1)2125550100"));
    }

    /** The address form's input of a component. */
    static View input(JobDriver d, String component) {
        // The form's rows sit in the container inside the first child of layout_content; each row
        // is a CiderAddressItemView that reports its component type.
        ViewGroup rows = (ViewGroup) ((ViewGroup) d.view(R.id.layout_content)).getChildAt(0).findViewById(R.id.container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            CiderAddressItemView row = (CiderAddressItemView) rows.getChildAt(i);
            // Returns the row's inner edit text, which is the view that takes typing.
            if (component.equals(row.getAddressItemType())) return row.getInputView().getEtInputView();
        }
        // Failing with the component's name makes a missing or renamed field plain in the test
        // report.
        throw new AssertionError("no " + component + " field");
    }

    @Test
    public void testOrderListShowsThePlacedOrderAndOpensItsDetail() throws Exception {
        // The order is written straight into the store, so this test starts at the order list
        // without going through checkout.
        placeOrderOfTheBag();
        d.open("cider://order/list");
        d.waitFor("the list shows the order", () -> d.onTop(OrderListActivity.class) && shows("$79.70") && shows("Unpaid"));
        assertTrue(d.tapRow(textWith("$79.70")));
        d.waitFor("the detail shows the order", () -> d.onTop(OrderDetailActivity.class) && shows("12 Elm Street") && shows("Ribbed Knit Top"));
        assertEquals("Order date:", ((TextView) d.view(R.id.order_date_label)).getText().toString());
        String date = ((TextView) d.view(R.id.add_time_value)).getText().toString();
        // The date must read as yyyy-MM-dd HH:mm:ss, e.g. 2024-05-01 13:45:07.
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertTrue(shows("Dana Demo (+1)2175550100"));
    }

    @Test
    public void testUnpaidOrderIsCancelledFromItsDetail() throws Exception {
        Store.Order order = placeOrderOfTheBag();
        openDetail();
        // tapText inside waitFor keeps trying until the button takes the tap; each later step
        // waits the same way for its dialog, in the order the cancel flow shows them: menu, are
        // you sure, reason, select.
        d.waitFor("the cancel button takes the tap", () -> d.tapText(TranslationManager.getTranslationOrResource("order.cancel.button", R.string.cancel_first_big_and_help)));
        d.waitFor("the cancel menu", () -> d.tapInDialog("Cancel my order"));
        d.waitFor("are you sure", () -> d.tapInDialog(TranslationManager.getTranslationOrResource("order.cancel.popup_yes", R.string.cancel_popup_yes)));
        d.waitFor("the reasons", () -> d.tapInDialog("Ordered the wrong size"));
        assertTrue(d.tapInDialog(TranslationManager.getTranslationOrResource("order.cancelReason.select", R.string.select_first_big)));
        d.waitFor("the detail shows it cancelled", () -> shows("Cancelled"));
        // The order is the same object the store holds, so the server's change is read from it
        // directly.
        assertEquals("CANCELLED", order.status);
        assertEquals("Ordered the wrong size", order.cancelReason);
    }

    @Test
    public void testDeliveredOrderIsConfirmedReceived() throws Exception {
        Store.Order order = placeOrderOfTheBag();
        // Marking the order delivered in the store gives the detail page its confirm-delivery
        // button.
        store.markDelivered("uid:1001", order.id);
        openDetail();
        assertTrue(d.tap(R.id.confirm_delivery_button));
        d.waitFor("the confirm dialog takes the tap", () -> d.tapInDialog(TranslationManager.getTranslationOrResource("static.common.confirm", R.string.confirm)));
        d.waitFor("the detail shows it completed", () -> shows("Completed"));
        assertEquals("RECEIVED", order.status);
    }

    @Test
    public void testReceivedItemIsReviewed() throws Exception {
        // Dropping the second cart line (the tops) leaves one item, so the order and the review
        // page hold only the dress.
        store.cart("uid:1001").remove(1);
        Store.Order order = placeOrderOfTheBag();
        // The status is set on the stored order object, so the next detail load sees it as
        // received.
        order.status = "RECEIVED"; // as confirming receipt (the test above) leaves it
        openDetail();
        d.waitFor("the review button takes the tap", () -> d.tapText(TranslationManager.getTranslationOrResource("review.page.title", R.string.review)));
        d.waitFor("the review page shows the item", () -> d.onTop(com.solneno.ui.activity.order.review.WriteReviewActivity.class) && shows("Linen Midi Dress"));
        View row = rowOf("Linen Midi Dress");
        View stars = row.findViewById(R.id.ratingBar);
        // Swiping the full bar width to the right sets the highest rating, which the assert below
        // reads as 5.
        d.swipe(stars, stars.getWidth(), 0); // to its right end: all stars
        d.type(row.findViewById(R.id.et_text), "Lovely linen, true to size");
        View list = d.view(R.id.photo_recycler_view);
        d.waitFor("the row's Submit, below the fold, takes the tap", () -> {
            // Tries Submit first; when the tap does not take, the list is scrolled up half its
            // height and the wait tries again.
            if (d.tap(row.findViewById(R.id.btn_submit))) return true;
            d.swipe(list, 0, -list.getHeight() / 2); // the page up to it
            return false;
        });
        d.waitFor("the review is saved", () -> !order.reviews.isEmpty());
        // Reads the rating of the first saved review, since only one item was reviewed.
        assertEquals(5, order.reviews.values().iterator().next().get("rating").getAsInt());
    }

    /** A write-review link that names a sku puts that item's row first on the review page. */
    @Test
    public void testWriteReviewLinkPutsItsSkuFirst() throws Exception {
        // placeOrderOfTheBag gives the order the id 7001, which the link's oid names; the link's
        // skuCode is the sku the test expects on the Ribbed Knit Top row.
        placeOrderOfTheBag().status = "RECEIVED";
        d.open("cider://cider/write_review?oid=7001&skuCode=TP2001-200101-M");
        d.waitFor("the review page shows its first row", () -> d.onTop(com.solneno.ui.activity.order.review.WriteReviewActivity.class)
                && d.<RecyclerView>view(R.id.photo_recycler_view).findViewHolderForAdapterPosition(0) != null);
        RecyclerView list = d.view(R.id.photo_recycler_view);
        // All texts of the first row are joined with | so the failure message shows what the row
        // held.
        String first = String.join("|", JobDriver.texts(list.findViewHolderForAdapterPosition(0).itemView, new ArrayList<>()));
        assertTrue(first, first.toLowerCase().contains("ribbed knit top"));
    }

    @Test
    public void testStarsDraggedBelowTheFirstAreSavedAsOne() throws Exception {
        store.cart("uid:1001").remove(1);
        Store.Order order = placeOrderOfTheBag();
        order.status = "RECEIVED";
        openDetail();
        d.waitFor("the review button takes the tap", () -> d.tapText(TranslationManager.getTranslationOrResource("review.page.title", R.string.review)));
        d.waitFor("the review page shows the item", () -> d.onTop(com.solneno.ui.activity.order.review.WriteReviewActivity.class) && shows("Linen Midi Dress"));
        View row = rowOf("Linen Midi Dress");
        View stars = row.findViewById(R.id.ratingBar);
        // Swiping a full width left goes past the bar's start; the saved rating must still be 1,
        // not 0.
        d.swipe(stars, -stars.getWidth(), 0); // past its left end: the bar stops at one star
        View list = d.view(R.id.photo_recycler_view);
        d.waitFor("the row's Submit takes the tap", () -> {
            if (d.tap(row.findViewById(R.id.btn_submit))) return true;
            d.swipe(list, 0, -list.getHeight() / 2);
            return false;
        });
        d.waitFor("the review is saved", () -> !order.reviews.isEmpty());
        assertEquals(1, order.reviews.values().iterator().next().get("rating").getAsInt());
    }

    /** The bag's lines as an order, as the checkout places it (the test above runs that path). */
    private Store.Order placeOrderOfTheBag() {
        // The cart list is copied into a new ArrayList and the address deep-copied, so later
        // changes to the bag or the address book leave the order as placed.
        Store.Order placed = new Store.Order("7001", new ArrayList<>(store.cart("uid:1001")),
                store.addresses.get("uid:1001").get(0).deepCopy(), store.now());
        // computeIfAbsent makes the user's order list on the first order.
        store.orders.computeIfAbsent("uid:1001", k -> new ArrayList<>()).add(placed);
        return placed;
    }

    /** The order list, then a tap on the order's row. */
    private void openDetail() throws InterruptedException {
        d.open("cider://order/list");
        // "$" matches any price, so the wait only needs some order row to be shown.
        d.waitFor("the list shows the order", () -> d.onTop(OrderListActivity.class) && shows("$"));
        // Taps the row of the first text holding a price, which is the only order here.
        assertTrue(d.tapRow(textWith("$")));
        // 12 Elm Street is the default address the placed order copied.
        d.waitFor("the detail shows the order", () -> d.onTop(OrderDetailActivity.class) && shows("12 Elm Street"));
    }

    /** A dialog (the loading one too) over the screen. */
    private static boolean dialogShown() {
        android.app.Dialog dl = ShadowDialog.getLatestDialog();
        // getLatestDialog gives null when no dialog was ever shown, and a dismissed one still
        // counts as latest, hence the isShowing check.
        return dl != null && dl.isShowing();
    }

    /** Some text on screen holds the part (case ignored). */
    private boolean shows(String part) {
        return textWith(part) != null;
    }

    private String textWith(String part) {
        // The first on-screen text containing the part, both lowered for a case-blind match; null
        // when there is none.
        for (String t : d.texts()) if (t.toLowerCase().contains(part.toLowerCase())) return t;
        return null;
    }

    /** The list row (the adapter's item view) that shows the text. */
    private View rowOf(String text) {
        // Needs an exact, trimmed, case-blind match, unlike shows, which matches any substring.
        View v = find(d.top().getWindow().getDecorView(), text);
        assertNotNull(text + " on screen", v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View find(View v, String text) {
        // isShown also checks every ancestor, so texts in hidden screens or collapsed parts never
        // match.
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first in child order, so the first match in layout order wins.
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
