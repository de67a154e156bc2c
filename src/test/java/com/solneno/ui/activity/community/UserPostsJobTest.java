package com.solneno.ui.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import com.solneno.R;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.main.fragment.post.PostFeedActivity;
import com.solneno.ui.activity.main.fragment.post.UserPostListActivity;
import java.util.TimeZone;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * A user's posts: the Community tab → a post → its author's name opens the author's post list
 * (/ms/community/v1/post/list/userPublishList), which shows the author and only the author's posts. Its own class
 * (JVM): the post opens through ARouter, which starts it from the first application it was given.
 */
public class UserPostsJobTest extends JobTest {
    @Test
    public void testAuthorsPosts() throws Exception {
        openPost(d, "Plaid pleats with a cream blouse");
        assertTrue("the author's name answers", d.tap(cardChild(d.view(R.id.recycler_view), R.id.tv_user_name)));
        d.waitFor("the author's posts", () -> d.onTop(UserPostListActivity.class) && d.texts().contains("Plaid pleats with a cream blouse"));
        assertTrue(d.texts().toString(), d.texts().contains("Mia"));
        assertFalse("only the author's posts", d.texts().contains("Sage linen for a picnic day"));
    }

    @Test
    public void testOpeningAPostKeepsTheDeviceTimeZone() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York")); // a device outside GMT+08
        openPost(d, "Plaid pleats with a cream blouse"); // its click event formats the post's publish time
        assertEquals("America/New_York", TimeZone.getDefault().getID());
    }

    /** The Community tab (by its link: its button is hidden) → the post that reads text. */
    static void openPost(JobDriver d, String text) throws Exception {
        // Animations off (see PostCommentJobTest): the post's photo progress bars animate back to back
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
        d.open("cider://cider/main?target_index_key=4");
        d.waitFor("the feed shows the posts", () -> d.texts().contains(text));
        assertTrue(d.tapRow(text));
        d.waitFor("the post opens", () -> d.onTop(PostFeedActivity.class) && ((ViewGroup) d.view(R.id.recycler_view)).getChildCount() > 0);
    }

    /** The first card's own view of that id (its photo pager's pages reuse the card's layout, so not one inside it). */
    static View cardChild(ViewGroup list, int id) {
        return own((ViewGroup) list.getChildAt(0), id);
    }

    private static View own(ViewGroup g, int id) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c.getId() == id) return c;
            View found = c instanceof ViewGroup && c.getId() != R.id.postLoopView ? own((ViewGroup) c, id) : null;
            if (found != null) return found;
        }
        return null;
    }
}
