package com.solneno.ui.activity.comment;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.bean.kt.CommentMedia;
import com.solneno.videoplayer.player.VideoView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import standin.backend.Store;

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
        // Waiting for two bound children ensures the second photo exists before getChildAt(1) is
        // tapped.
        d.waitFor("the review with its photos", () -> d.onTop(CommentListActivity.class)
                && d.texts().contains("The satin drapes beautifully, photos in daylight.") && d.view(R.id.rv_media) != null
                && d.view(R.id.rv_media).isShown() && ((RecyclerView) d.view(R.id.rv_media)).getChildCount() == 2);
        RecyclerView photos = d.view(R.id.rv_media);
        assertTrue("the second photo takes the tap", d.tap(photos.getChildAt(1)));
        d.waitFor("the photos full screen, at the second, with the review", () -> d.onTop(CommentMediasActivity.class)
                && d.texts().containsAll(java.util.List.of("2/2", "Noor H.", "The satin drapes beautifully, photos in daylight."))
                && d.requested("/standin/img/7D6A55/750x1000.png"));
        assertTrue("Helpful takes the tap", d.tap(R.id.tvHelpful));
        // getOrDefault with an empty set keeps the check false, rather than failing, while review
        // 506 has no likes yet.
        d.waitFor("the like at the stand-in", () -> d.server.store().reviewLikes.getOrDefault(506L, java.util.Set.of()).contains("uid:1001"));
    }

    /** Review videos full screen: a swipe from the playing first video to the second pauses the first and plays the second. */
    @Test
    public void swipeFromAPlayingVideoPausesIt() throws Exception {
        ArrayList<CommentMedia> videos = new ArrayList<>();
        for (String name : List.of("first", "second")) {
            String url = d.server.baseUrl() + "/standin/video/" + name + ".m3u8";
            // MediaInfo(60_000, 0) describes a 60-second clip with no preparation delay, so the
            // shadowed player can prepare it and report playing.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
            videos.add(new CommentMedia(Store.imageUrl(d.server.baseUrl(), "7D6A55", 750, 1000), url, "VIDEO"));
        }
        ARouter.getInstance().build("/cider/comment_pictures").withLong("pid", 1003).withParcelableArrayList("mediaList", videos).navigation();
        d.waitFor("the first video playing", () -> d.onTop(CommentMediasActivity.class) && d.texts().contains("1/2")
                && d.<VideoView>view(R.id.video_view) != null && d.<VideoView>view(R.id.video_view).isPlaying());
        // The reference is held before the swipe so the paused check at the end reads the first
        // page's player, not whichever one is found later.
        VideoView first = d.view(R.id.video_view);
        RecyclerView pages = d.view(R.id.rvList);
        // A leftward drag of three quarters of the list's width (for example -810 px on a 1080 px
        // list) moves to the second page.
        d.swipe(pages, -pages.getWidth() * 3 / 4, 0);
        d.waitFor("the second video playing", () -> d.texts().contains("2/2") && pages.findViewHolderForAdapterPosition(1) != null
                && pages.findViewHolderForAdapterPosition(1).itemView.<VideoView>findViewById(R.id.video_view).isPlaying());
        assertTrue("the first video is paused", !first.isPlaying());
    }
}
