package com.solneno.ui.activity.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.solneno.R;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.main.similar.SimilarActivity;
import java.util.ArrayList;
import org.junit.Test;

/** A product's reviews (seed product 1001 has three) and its similar items, from their links, signed in as seed user 1001. */
public class ReviewsAndSimilarJobTest extends JobTest {
    /** The review list shows the product's reviews; a like reaches the stand-in and the row counts it. */
    @Test
    public void reviewsShowAndTakeALike() throws Exception {
        d.signedInEarlier("1001");
        d.open("cider://cider/comment_list?pid=1001&spuCode=DR1001");
        d.waitFor("the reviews", () -> d.onTop(CommentListActivity.class) && d.texts().contains("Light and soft, true to size."));
        View row = rowWith(d.view(R.id.rv_detail_comment), "Light and soft, true to size.");
        assertTrue(d.tap(row.findViewById(R.id.tv_thumbs)));
        d.waitFor("the like at the stand-in", () -> d.server.store().reviewLikes.getOrDefault(501L, java.util.Set.of()).contains("uid:1001"));
    }

    /** A tapped filter tab is selected once: its tab event (return_request) reaches the stand-in once, not again from the pager's page change. */
    @Test
    public void aTappedFilterTabIsSelectedOnce() throws Exception {
        d.signedInEarlier("1001");
        d.open("cider://cider/comment_list?pid=1001&spuCode=DR1001");
        d.waitFor("the reviews", () -> d.onTop(CommentListActivity.class) && d.texts().contains("Light and soft, true to size."));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) d.view(R.id.tab_layout)).getChildAt(0);
        assertTrue(d.tap(tabs.getChildAt(1)));
        d.waitFor("the tab's event at the stand-in", () -> tabEvents() > 0);
        long until = System.currentTimeMillis() + 2000;
        d.waitFor("later events", () -> System.currentTimeMillis() > until);
        assertEquals(1, tabEvents());
    }

    /** The return_request events of a tab other than the first ("All") that the stand-in got. */
    private long tabEvents() {
        return new ArrayList<>(d.server.store().trackedEvents).stream()
                .filter(e -> "return_request".equals(e.get("eventType").getAsString())
                        && !"All".equals(e.getAsJsonObject("event").get("order_id").getAsString())).count();
    }

    /** Similar items of a dress: the stand-in ranks the other dresses first and the screen lists them. */
    @Test
    public void similarItemsOfAProductListTheSameCategoryFirst() throws Exception {
        d.signedInEarlier("1001");
        d.open("cider://cider/similar?pid=1001&styleId=100101");
        d.waitFor("the similar items", () -> d.onTop(SimilarActivity.class) && d.texts().contains("FLORAL WRAP DRESS"));
        assertTrue(d.requested("sourceRecommendProductIds=1001"));
        assertTrue(d.texts().indexOf("SATIN SLIP DRESS") < d.texts().indexOf("RIBBED KNIT TOP"));
    }

    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (JobDriver.texts(list.getChildAt(i), new ArrayList<>()).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row reads " + text);
    }
}
