/*
 * Gives signed-in user 1001 one earlier order for a top in size M, then opens product 1001 and
 * checks that its size sheet says "Your usual size: M".
 */
package com.solneno.ui.activity.pdp;

import static org.junit.Assert.assertTrue;

import com.solneno.ui.activity.JobTest;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import standin.backend.Store;

/** Job: signed in, the product page's size sheet recommends the size the user ordered most (the stand-in's getProductRecommendSize). */
public class SizeRecommendJobTest extends JobTest {
    @Test
    public void sizeSheetRecommendsTheUsualSize() throws Exception {
        d.signedInEarlier("1001");
        Store store = d.server.store();
        // an earlier order: a top in M
        Store.Style white = store.product(2001).styles.get(0);
        // computeIfAbsent creates the user's order list when none exists, so the order is appended
        // either way. Its one line is quantity 1 of the sku Store.skuId gives for style 0 of
        // product 2001 with index 1.
        store.orders.computeIfAbsent("uid:1001", k -> new ArrayList<>()).add(new Store.Order("7101",
                new ArrayList<>(List.of(new Store.CartLine(1, Store.skuId(white, 1), 1))),
                store.addresses.get("uid:1001").get(0).deepCopy(), store.now()));
        d.open("cider://product/detail?pid=1001");
        d.waitFor("the product page shows product 1001", () -> d.onTop(PDPActivity.class)
                && d.texts().contains("LINEN MIDI DRESS"));
        assertTrue(d.tapText("ADD TO BAG"));
        d.waitFor("the size sheet recommends M", () -> {
            // The sheet is a dialog, so its texts are read from the latest dialog's decor view
            // rather than from d.texts(). A missing or not yet showing dialog just fails this
            // check.
            android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return sheet != null && sheet.isShowing()
                    && com.solneno.ui.activity.JobDriver.texts(sheet.getWindow().getDecorView(), new ArrayList<>()).contains("Your usual size: M");
        });
    }
}
