package com.solneno.ui.activity.comment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.solneno.R;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.comment.report.ReportCommentActivity;
import java.util.List;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Job: reporting a review of seed product 1001, signed in as seed user 1001 (own class: ARouter starts the report page from the first Application it got). */
public class ReportReviewJobTest extends JobTest {
    /** A review's report -> the menu's Report -> the report page lists the stand-in's reasons; one picked and sent is kept there. */
    @Test
    public void aReviewIsReportedForAPickedReason() throws Exception {
        d.signedInEarlier("1001");
        d.open("cider://cider/comment_list?pid=1001&spuCode=DR1001");
        d.waitFor("the reviews", () -> d.onTop(CommentListActivity.class) && d.texts().contains("Creases a lot, runs small."));
        View row = ReviewsAndSimilarJobTest.rowWith(d.view(R.id.rv_detail_comment), "Creases a lot, runs small.");
        assertTrue(d.tap(row.findViewById(R.id.tv_report)));
        // the menu is a popup window: the newest window on screen
        List<View> windows = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews");
        assertTrue(d.tap(windows.get(windows.size() - 1).findViewById(R.id.textView)));
        d.waitFor("the report page", () -> d.onTop(ReportCommentActivity.class) && d.texts().contains("Offensive language"));
        assertFalse(d.tap(R.id.report_submit));
        assertTrue(d.tapText("Offensive language"));
        assertTrue(d.tap(R.id.report_submit));
        d.waitFor("the report at the stand-in", () -> d.server.store().reviewReports.contains("uid:1001|503|2"));
        d.waitFor("the page closes with the answer", () -> !d.onTop(ReportCommentActivity.class) && "Reported as Offensive language".equals(JobDriver.toast()));
    }
}
