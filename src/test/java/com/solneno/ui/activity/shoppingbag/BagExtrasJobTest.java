/*
 * Six scenarios for the signed-in seed user: the bag's recommendations open the tapped dress, and
 * the add-on list leaves out the bag's products. A gift card code takes its balance off the total,
 * and a pickup point is listed and picked. An order's address is changed, and a cancelled order is
 * bought again. Before each test the user signs in through ShoppingJobsTest.signInDemo. The tests
 * seed orders or the cart straight into the server's Store, then read the Store back to check what
 * the app sent. The private helpers find text in the view tree, in the latest dialog, or
 * case-insensitively in d.texts().
 */
package com.solneno.ui.activity.shoppingbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.solneno.R;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.account.address.AddShoppingAddressActivity;
import com.solneno.ui.activity.order.orderdetail.OrderDetailActivity;
import com.solneno.ui.activity.order.orderlist.OrderListActivity;
import com.solneno.ui.activity.order.pickuppoint.PickUpPointListActivity;
import com.solneno.ui.activity.pdp.PDPActivity;
import com.solneno.ui.activity.productlist.ProductListPromotionActivity;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.backend.Router;
import standin.backend.Store;

/**
 * The bag's recommendations, add-on items and gift card, checkout's pickup points, and an order's address change and
 * buying it again, for the seed's signed-in user (uid 1001, whose bag holds a Linen Midi Dress and two Ribbed Knit Tops).
 */
public class BagExtrasJobTest extends JobTest {
    /**
     * The server's Store is set before each test. Tests add orders to it or change its cart before
     * opening a screen, then read it to check results.
     */
    private Store store;

    /**
     * Runs before every test, so each test starts signed in as user 1001.
     */
    @Before
    public void signIn() throws Exception {
        store = d.server.store();
        ShoppingJobsTest.signInDemo(d);
    }

    @Test
    public void testBagRecommendsOtherDressesBelowItsLines() throws Exception {
        d.open("cider://cider/cart");
        d.waitFor("the bag shows its lines", () -> d.onTop(CartActivity.class) && shows("Linen Midi Dress"));
        // The tap is itself the wait's condition, so the wait ends only once the recommendation
        // row is there to take it.
        d.waitFor("the recommendations below them, the other dresses first, take a tap", () -> d.tapText("Floral Wrap Dress"));
        d.waitFor("the recommended dress's page", () -> d.onTop(PDPActivity.class) && shows("Floral Wrap Dress"));
    }

    @Test
    public void testAddOnItemsListTheProductsNotInTheBag() throws Exception {
        d.open("cider://product/list_promotion");
        d.waitFor("the add-on items", () -> d.onTop(ProductListPromotionActivity.class) && shows("Floral Wrap Dress") && shows("$44.00"));
        // The bag holds the Linen Midi Dress, so its absence shows that the bag's products are
        // left out.
        assertTrue("the bag's own lines are not offered", !shows("Linen Midi Dress"));
    }

    @Test
    public void testGiftCardCodeTakesItsBalanceOffTheTotalAndAnExpiredOneOpensTheBalanceListThatShowsIt() throws Exception {
        d.open("cider://cider/cart");
        // $79.70 is the seed bag's total, the starting point for the card's deduction below.
        d.waitFor("the bag shows its total", () -> d.onTop(CartActivity.class) && shows("$79.70"));
        // The expired set's answer is held until the Not available tab has drawn its (empty) answer, as a slow network
        // can order them: the link it drew as none must still come to take a tap.
        CountDownLatch held = new CountDownLatch(1);
        // The original handler is kept so the wrapper can delegate to it. Only requests with
        // giftCardListStatus=2 are held; any other value, or a missing one (default 0), passes
        // straight through.
        Router.Handler cards = (Router.Handler) d.server.router().find("GET", "/ms/coupon/card/v1/getCardList");
        d.server.router().get("/ms/coupon/card/v1/getCardList", req -> {
            // await blocks the server's handling of this request until held.countDown() below
            // runs.
            if (req.intParam("giftCardListStatus", 0) == 2) held.await();
            return cards.handle(req);
        });
        d.type(d.view(R.id.coupon_input), "GCDANA10");
        assertTrue(d.tap(R.id.apply_button));
        // Each label comes from TranslationManager with the string resource as fallback, so the
        // test matches the text the app actually draws.
        String available = TranslationManager.getTranslationOrResource("checkout.codeState.available", R.string.checkout_codeState_available);
        String expired = TranslationManager.getTranslationOrResource("checkout.codeExpired.balance", R.string.checkout_codeExpired_balance);
        String none = TranslationManager.getTranslationOrResource("checkout.codeExpired.balanceNone", R.string.checkout_codeExpired_balanceNone);
        // The none label must be drawn before the held answer is released; only then does the test
        // exercise the late answer replacing an empty tab.
        d.waitFor("the balance list opens on its Not available tab, empty, its expired link drawn as none", () -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), none) != null);
        held.countDown();
        d.waitFor("the expired card opens the balance list; its Not available tab's link takes a tap", () -> d.tapInDialog(expired));
        // rowInDialog returns a detached placeholder when GCDANA10 is not found, so getParent() !=
        // null holds only once the expired card's row is in a list.
        d.waitFor("the expired cards show; then the Available tab takes a tap", () -> rowInDialog("GCDANA10").getParent() != null && d.tapInDialog(available));
        d.waitFor("its Available tab lists the usable gift card; its tick takes the tap", () -> {
            View tick = rowInDialog("GCDANA25").findViewById(R.id.checkbox);
            return tick != null && d.tap(tick);
        });
        // $79.70 less the GCDANA25 card's $25.00 gives $54.70.
        d.waitFor("the total less the card's $25.00", () -> shows("$54.70"));
        assertTrue(d.requested("/ms/coupon/card/v1/getCardList"));
    }

    @Test
    public void testPickupPointsNearTheAddressAreListedAndOneIsPicked() throws Exception {
        // The id of the seed user's first address, read from its JSON, picks the points around
        // that address.
        String addressId = store.addresses.get("uid:1001").get(0).get("id").getAsString();
        d.open("cider://cider/pick_up_point?address_id=" + addressId);
        d.waitFor("the points of the address's country, those in its city first", () -> d.onTop(PickUpPointListActivity.class)
                && shows("Capitol Pharmacy (1.7 km)") && shows("Loop Copy Center (285.2 km)"));
        // tapRow gets the full row text that textWith found, because the row shows the distance
        // after the name.
        assertTrue(d.tapRow(textWith("Capitol Pharmacy")));
        d.waitFor("the picked point shows its opening hours", () -> shows("Opening hours") && shows("08:00-12:00"));
        assertTrue(d.tap(R.id.tv_select));
        d.waitFor("the page closes with it", () -> !d.onTop(PickUpPointListActivity.class));
    }

    @Test
    public void testUnpaidOrdersAddressIsChangedFromItsDetail() throws Exception {
        // Order 7001 gets a new list holding the current cart's lines, so the cart's own list is
        // not the one the order keeps.
        Store.Order order = new Store.Order("7001", new ArrayList<>(store.cart("uid:1001")),
                store.addresses.get("uid:1001").get(0).deepCopy(), store.now());
        store.orders.computeIfAbsent("uid:1001", k -> new ArrayList<>()).add(order);
        d.open("cider://order/list");
        d.waitFor("the list shows the order", () -> d.onTop(OrderListActivity.class) && shows("$79.70"));
        // $79.70 matches the seed bag's total, which the order was built from.
        assertTrue(d.tapRow(textWith("$79.70")));
        d.waitFor("the detail's address takes the edit tap", () -> d.onTop(OrderDetailActivity.class) && d.tap(R.id.edit_address_view));
        d.waitFor("the form holds the order's address", () -> d.onTop(AddShoppingAddressActivity.class) && shows("First name")
                && ((TextView) ShoppingJobsTest.input(d, "addressLine1")).getText().toString().equals("12 Elm Street"));
        d.type(ShoppingJobsTest.input(d, "addressLine1"), "40 Oak Avenue");
        // The tap is the condition, so the wait lasts until SAVE accepts it.
        d.waitFor("SAVE takes the tap once the form's loading is over", () -> d.tap(R.id.btnSubmit));
        d.waitFor("the form closes on the stand-in's word", () -> d.onTop(OrderDetailActivity.class) && "Your order's address is updated".equals(JobDriver.toast()));
        // The save is checked in the Store itself: the order's address JSON now holds the new
        // first line.
        assertEquals("40 Oak Avenue", order.address.get("addressLine1").getAsString());
        d.open("cider://order/list"); // the detail reloads when it resumes, which the driver does not do
        d.waitFor("the list shows the order again", () -> d.onTop(OrderListActivity.class) && d.tapRow(textWith("$79.70")));
        d.waitFor("its detail shows the new address", () -> d.onTop(OrderDetailActivity.class) && shows("40 Oak Avenue"));
    }

    @Test
    public void testCancelledOrderIsBoughtAgain() throws Exception {
        Store.Order order = new Store.Order("7001", new ArrayList<>(store.cart("uid:1001")),
                store.addresses.get("uid:1001").get(0).deepCopy(), store.now());
        order.status = "CANCELLED";
        store.orders.computeIfAbsent("uid:1001", k -> new ArrayList<>()).add(order);
        // The bag is emptied so the buy-again result can be counted: afterwards it holds the
        // order's two lines, and the second line (the Ribbed Knit Tops) has quantity 2.
        store.cart("uid:1001").clear();
        d.open("cider://order/list");
        d.waitFor("the list shows the order", () -> d.onTop(OrderListActivity.class) && shows("Cancelled"));
        assertTrue(d.tapRow("Cancelled"));
        d.waitFor("the detail shows the order", () -> d.onTop(OrderDetailActivity.class) && shows("12 Elm Street"));
        String again = TranslationManager.getTranslationOrResource("order.repurchase.repurchase", R.string.repurchase);
        d.waitFor("buy again takes the tap", () -> d.tapText(again));
        d.waitFor("the result page says so", () -> d.onTop(RepurchaseResultActivity.class) && shows("Added to bag"));
        assertEquals(2, store.cart("uid:1001").size());
        assertEquals(2, store.cart("uid:1001").get(1).num);
    }

    /** The row of the shown dialog's list that shows text. */
    private static View rowInDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View v = dialog == null ? null : find(dialog.getWindow().getDecorView(), text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // When nothing matches, a new unattached View is returned instead of null. Callers can
        // then use getParent() or findViewById without a null check, and both give null.
        return v == null ? new View(RuntimeEnvironment.getApplication()) : v;
    }

    private static View find(View v, String text) {
        // The match is exact and case-sensitive, unlike textWith.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private boolean shows(String part) {
        return textWith(part) != null;
    }

    private String textWith(String part) {
        // Both strings are lowercased before comparing, so "Linen Midi Dress" also matches an
        // upper-case card title. It returns the first matching text in d.texts() order, or null.
        for (String t : d.texts()) if (t.toLowerCase().contains(part.toLowerCase())) return t;
        return null;
    }
}
