package com.solneno.ui.activity.main.wishlist;

import static com.solneno.ui.activity.main.wishlist.WishlistJobTest.wishlistTexts;
import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.activity.pdp.PDPActivity;
import org.junit.Test;

/** Job: favourite from the product page for a signed-in user (seed user 1001) (own class: a second product link in one JVM is not routed). */
public class ProductPageFavouriteJobTest extends JobTest {
    /** The heart on the product page (PDPActivity): the stand-in keeps the favourite and the Wishlist tab shows it. */
    @Test
    public void favouriteFromTheProductPageAppearsInTheWishlistTab() throws Exception {
        d.signedInEarlier("1001");
        d.open("cider://product/detail?pid=1002");
        d.waitFor("the product page", () -> d.onTop(PDPActivity.class) && d.texts().contains("FLORAL WRAP DRESS"));
        assertTrue(d.tap(R.id.iv_favor));
        d.waitFor("the favourite at the stand-in", () -> d.server.store().favourites("uid:1001").contains(1002L));
        d.waitFor("its in-app message asked for (none runs)", () -> d.requested("POST /ms/crm/v2/msg/inapp/specificStrategy -> code 100"));
        d.open("cider://cider/wishlist");
        d.waitFor("the Wishlist tab with the product", () -> d.top() instanceof MainActivity && wishlistTexts((MainActivity) d.top()).contains("FLORAL WRAP DRESS"));
    }
}
