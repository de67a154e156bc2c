package com.solneno.ui.activity.comment;

import static org.junit.Assert.assertTrue;

import android.view.View;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import org.junit.Test;

/**
 * Translating a review: seed product 1002's reviews (one written in Spanish) → its Translate → the row shows the review
 * in the app's language (/ms/content/v1/comment/translate), and Original shows it as written again.
 */
public class ReviewTranslateJobTest extends JobTest {
    @Test
    public void testTranslateReview() throws Exception {
        d.open("cider://cider/comment_list?pid=1002&spuCode=DR1002");
        d.waitFor("the reviews", () -> d.onTop(CommentListActivity.class) && d.texts().contains("Muy bonito, la tela es suave."));
        View row = ReviewsAndSimilarJobTest.rowWith(d.view(R.id.rv_detail_comment), "Muy bonito, la tela es suave.");
        assertTrue("the Spanish review's Translate answers", d.tap(row.findViewById(R.id.iv_detail_translate)));
        d.waitFor("the review in English", () -> d.texts().contains("Very pretty, the fabric is soft.") && !d.texts().contains("Muy bonito, la tela es suave."));
        assertTrue(d.tapText("Original"));
        d.waitFor("the review as written", () -> d.texts().contains("Muy bonito, la tela es suave."));
    }
}
