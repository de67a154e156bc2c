package com.solneno.ui.activity.pdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import org.junit.Test;

/** Job: under the product page, "you may also like" lists the stand-in's products of its category first; a tap opens that product. */
public class RecommendationsJobTest extends JobTest {
    @Test
    public void productPageRecommendsItsCategoryAndOpensTheTappedOne() throws Exception {
        d.open("cider://product/detail?pid=1001");
        d.waitFor("the product page shows product 1001", () -> d.onTop(PDPActivity.class)
                && d.texts().contains("LINEN MIDI DRESS"));
        android.app.Activity first = d.top();
        // the other dress of its category is recommended first, down the page
        d.waitFor("the recommendation opens its product", () -> d.tapText("FLORAL WRAP DRESS"));
        d.waitFor("the page of product 1002", () -> d.top() != first && d.onTop(PDPActivity.class)
                && d.texts().contains("FLORAL WRAP DRESS"));
        assertTrue(d.requested("/ms/product/v1/info/productDetail?pid=1002"));
    }

    /** The notify-me page's similar products: a pull reloads them in place, so the list is as long as before. */
    @Test
    public void aPulledSimilarListHoldsEachProductOnce() throws Exception {
        d.open("cider://cider/notify_replenishment?pid=1001&styleId=100101");
        d.waitFor("the similar products show", () -> d.onTop(NotifyReplenishmentActivity.class)
                && d.texts().contains("FLORAL WRAP DRESS"));
        RecyclerView list = d.view(R.id.recycler_view);
        SmartRefreshLayout pull = d.view(R.id.refresh_layout);
        int length = list.computeVerticalScrollRange();
        int asked = d.server.requests("/ms/product/v1/list/feedRecommendList").size();
        d.swipe(list, 0, list.getHeight() / 3);
        d.waitFor("the list is loaded again", () -> d.server.requests("/ms/product/v1/list/feedRecommendList").size() > asked
                && pull.getState() == RefreshState.None && d.texts().contains("FLORAL WRAP DRESS"));
        assertEquals(length, list.computeVerticalScrollRange());
    }
}
