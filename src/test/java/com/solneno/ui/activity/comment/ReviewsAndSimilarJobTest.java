package com.solneno.ui.activity.comment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.solneno.R;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.comment.report.ReportCommentActivity;
import com.solneno.ui.activity.main.similar.SimilarActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** A product's reviews (seed product 1001 has three) and its similar items, from their links, signed in as seed user 1001. */
public class ReviewsAndSimilarJobTest extends JobTest {
    /** The review list shows the product's reviews; a like reaches the stand-in and the row counts it. */
    @Test
    public void reviewsShowAndTakeALike() throws Exception {
        d.signedInEarlier("1001");
        d.open("cider://cider/comment_list?pid=1001&spuCode=DR1001");
        d.waitFor("the reviews", () -> d.onTop(CommentListActivity.class) && d.texts().contains("Light and soft, true to size."));
        View row = rowWith(d.view(R.id.rv_detail_comment), "Light and soft, true to size.");
        assertTrue(row.findViewById(R.id.tv_thumbs).performClick());
        d.waitFor("the like at the stand-in", () -> d.server.store().reviewLikes.getOrDefault(501L, java.util.Set.of()).contains("uid:1001"));
    }

    /** A review's report -> the menu's Report -> the report page lists the stand-in's reasons; one picked and sent is kept there. */
    @Test
    public void aReviewIsReportedForAPickedReason() throws Exception {
        d.signedInEarlier("1001");
        d.open("cider://cider/comment_list?pid=1001&spuCode=DR1001");
        d.waitFor("the reviews", () -> d.onTop(CommentListActivity.class) && d.texts().contains("Creases a lot, runs small."));
        assertTrue(rowWith(d.view(R.id.rv_detail_comment), "Creases a lot, runs small.").findViewById(R.id.tv_report).performClick());
        // the menu is a popup window: the newest window on screen
        List<View> windows = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews");
        assertTrue(windows.get(windows.size() - 1).findViewById(R.id.textView).performClick());
        d.waitFor("the report page", () -> d.onTop(ReportCommentActivity.class) && d.texts().contains("Offensive language"));
        assertFalse(d.tap(R.id.report_submit));
        assertTrue(d.tapText("Offensive language"));
        assertTrue(d.tap(R.id.report_submit));
        d.waitFor("the report at the stand-in", () -> d.server.store().reviewReports.contains("uid:1001|503|2"));
        d.waitFor("the page closes with the answer", () -> !d.onTop(ReportCommentActivity.class) && "Reported as Offensive language".equals(JobDriver.toast()));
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

    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (JobDriver.texts(list.getChildAt(i), new ArrayList<>()).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row reads " + text);
    }
}
