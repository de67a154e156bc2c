package com.solneno.ui.activity.comment;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import org.junit.Test;

/**
 * A review's photos: on the reviews of seed product 1003 (one review with two photos), a tap on the review's second
 * photo opens the photos full screen (CommentMediasActivity, `/cider/comment_pictures`) at that photo with the
 * review's text; its Helpful likes the review at the stand-in.
 */
public class ReviewPhotosJobTest extends JobTest {
    @Test
    public void reviewPhotoOpensFullScreenAndTakesALike() throws Exception {
        d.signedInEarlier("1001");
        d.open("cider://cider/comment_list?pid=1003&spuCode=DR1003");
        d.waitFor("the review with its photos", () -> d.onTop(CommentListActivity.class)
                && d.texts().contains("The satin drapes beautifully, photos in daylight.") && d.view(R.id.rv_media) != null
                && d.view(R.id.rv_media).isShown() && ((RecyclerView) d.view(R.id.rv_media)).getChildCount() == 2);
        RecyclerView photos = d.view(R.id.rv_media);
        assertTrue("the second photo takes the tap", d.tap(photos.getChildAt(1)));
        d.waitFor("the photos full screen, at the second, with the review", () -> d.onTop(CommentMediasActivity.class)
                && d.texts().containsAll(java.util.List.of("2/2", "Noor H.", "The satin drapes beautifully, photos in daylight."))
                && d.requested("/standin/img/7D6A55/750x1000.png"));
        assertTrue("Helpful takes the tap", d.tap(R.id.tvHelpful));
        d.waitFor("the like at the stand-in", () -> d.server.store().reviewLikes.getOrDefault(506L, java.util.Set.of()).contains("uid:1001"));
    }
}
