/*
 * Opens seed product 1001's reviews signed out, taps the photo in the row naming the reviewer,
 * checks the level page, and then closes it back to the list.
 */
package com.solneno.ui.activity.comment;

import static org.junit.Assert.assertTrue;

import android.view.View;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import org.junit.Test;

/** A review's reviewer photo opens the member level page (name and level); its Got it closes it. */
public class UserLevelJobTest extends JobTest {
    @Test
    public void reviewerLevel() throws Exception {
        d.open("cider://cider/comment_list?pid=1001&spuCode=DR1001");
        d.waitFor("the reviews", () -> d.onTop(CommentListActivity.class) && d.texts().contains("Jo K."));
        View row = ReviewsAndSimilarJobTest.rowWith(d.view(R.id.rv_detail_comment), "Jo K.");
        assertTrue(d.tap(row.findViewById(R.id.user_photo)));
        d.waitFor("the level page of the reviewer", () -> d.onTop(UserLevelActivity.class) && d.texts().contains("Jo K."));
        // The failure message carries every text on screen, to show what the page read instead.
        assertTrue(d.texts().toString(), d.texts().contains("Point level l3"));
        assertTrue(d.tapText("Point got it"));
        d.waitFor("back on the reviews", () -> d.onTop(CommentListActivity.class));
    }
}
