package com.solneno.ui.activity.productlist;

import static org.junit.Assert.assertTrue;

import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.productdetail.QuickAddToBagActivity;
import org.junit.Test;
import standin.backend.Store;

/**
 * Job: signed in, a list card's quick add sheet -> a size -> More sizes -> a sold-out size -> OK: the stand-in keeps
 * the back-in-stock notice (/ms/product/v2/info/arrival/notice) for the sheet's chosen sku, as the app sends it.
 */
public class RestockNoticeJobTest extends JobTest {
    @Test
    public void moreSizesAsksToHearWhenASizeIsBack() throws Exception {
        d.signedInEarlier("1001");
        d.open("cider://product/list?collectionId=10");
        d.waitFor("the list shows its products", () -> d.onTop(ProductListActivity.class)
                && d.view(R.id.click_event_container) != null && d.view(R.id.click_event_container).isShown());
        assertTrue(d.tap(R.id.click_event_container));
        d.waitFor("the quick add sheet shows the dress", () -> d.onTop(QuickAddToBagActivity.class)
                && d.texts().contains("LINEN MIDI DRESS") && d.texts().contains("S"));
        assertTrue(d.tapText("S"));
        d.waitFor("More sizes opens the subscription sheet", () -> d.tap(R.id.tv_more_size));
        // the colour's sold-out size
        d.waitFor("the sheet offers M", () -> d.tapInDialog("M"));
        assertTrue(d.tapInDialog("Ok"));
        long s = Store.skuId(d.server.store().product(1001).styles.get(0), 1);
        d.waitFor("the stand-in keeps the notice", () -> d.server.store().stockNotices.stream()
                .anyMatch(n -> n.startsWith("uid:1001|sku:" + s + "|")));
    }
}
