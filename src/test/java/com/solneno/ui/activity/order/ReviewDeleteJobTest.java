package com.solneno.ui.activity.order;

import static org.junit.Assert.assertTrue;

import android.view.View;
import com.solneno.R;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.activity.JobTest;
import org.junit.Test;
import standin.backend.Store;

/**
 * Deleting a review the user wrote: the Me tab's My Reviews → the reviewed tab → the review's menu → Delete → Yes
 * removes it (/ms/content/v1/comment/deleteComment) and the list drops it.
 */
public class ReviewDeleteJobTest extends JobTest {
    @Test
    public void testDeleteReview() throws Exception {
        ReviewEditJobTest.reviewedOrder(d);
        Store.Order order = d.server.store().orders.get("uid:1001").get(0);
        View row = ReviewEditJobTest.openReviewed(d);
        ReviewEditJobTest.tapMenu(d, row, R.id.first_text_view);
        d.waitFor("the delete dialog takes Yes", () -> d.tapInDialog(TranslationManager.getTranslationOrResource("review.delete.yes", R.string.comm_yes)));
        d.waitFor("the review is gone", () -> order.reviews.isEmpty() && !d.texts().contains("Lovely linen, true to size"));
    }
}
