/*
 * Favourites a product from a collection's product grid, checks the favourite reaches user 1001's
 * list in d.server's store, then opens the wishlist link and waits for the product in
 * MainActivity's Wishlist tab. wishlistTexts is shared with ProductPageFavouriteJobTest.
 */
package com.solneno.ui.activity.main.wishlist;

import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.solneno.R;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.activity.productlist.ProductListActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Wishlist jobs for a signed-in user (seed user 1001), against a fresh stand-in. */
public class WishlistJobTest extends JobTest {
    /** The heart on a product card: the stand-in keeps the favourite and the Wishlist tab shows it. */
    @Test
    public void favouriteFromACardAppearsInTheWishlistTab() throws Exception {
        d.signedInEarlier("1001");
        d.open("cider://product/list?collectionId=10");
        d.waitFor("the cards", () -> d.onTop(ProductListActivity.class) && d.texts().contains("LINEN MIDI DRESS"));
        RecyclerView grid = d.view(R.id.all_product);
        // The first attached card's heart is tapped; the check below expects that card to be
        // product 1001.
        assertTrue(d.tap(grid.getChildAt(0).findViewById(R.id.img_favor)));
        d.waitFor("the favourite at the stand-in", () -> d.server.store().favourites("uid:1001").contains(1001L));
        d.open("cider://cider/wishlist");
        d.waitFor("the Wishlist tab with the product", () -> d.top() instanceof MainActivity && wishlistTexts((MainActivity) d.top()).contains("LINEN MIDI DRESS"));
    }

    /**
     * Returns the texts of fragment 2 only while the view pager's current item is 2 and that
     * fragment has a view; otherwise it returns an empty list, so a caller polling with contains
     * keeps waiting instead of failing.
     */
    static List<String> wishlistTexts(MainActivity main) {
        View page = main.getBinding().viewPager.getCurrentItem() == 2 ? main.fragments.get(2).getView() : null;
        return page == null ? List.of() : JobDriver.texts(page, new ArrayList<>());
    }
}
