package com.solneno.ui.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.solneno.R;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.activity.main.fragment.post.InputPostCommentActivity;
import com.solneno.ui.activity.main.fragment.post.PostCommentListActivity;
import com.solneno.ui.activity.main.fragment.post.PostFeedActivity;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Comment on a post: a signed-in user opens a post from the Community tab, its comments, writes one and sends it; the
 * stand-in keeps it and the list shows it. Its own class (JVM): the feed opens the post through ARouter without a
 * context, so ARouter starts it from the first application it was given, which must be this test's.
 */
public class PostCommentJobTest extends JobTest {
    @Test
    public void testCommentOnPost() throws Exception {
        // Animations off, as for UI tests on a device: the post's photo progress bars (ProgressIndicatorLayout) animate back
        // to back, and Robolectric's idle, whose every frame advances its clock, would never end while they run
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
        d.signedInEarlier("1001");
        // the Community tab's button stays hidden (its Statsig gate is off): its link opens the tab
        d.open("cider://cider/main?target_index_key=4");
        d.waitFor("the feed shows the posts", () -> d.texts().contains("Plaid pleats with a cream blouse"));
        assertTrue(d.tapRow("Plaid pleats with a cream blouse"));
        d.waitFor("the post opens", () -> d.onTop(PostFeedActivity.class) && ((ViewGroup) d.view(R.id.recycler_view)).getChildCount() > 0);
        // The card's own comment button (its photo pager's pages reuse the card's layout, so the first match is inside the pager)
        ViewGroup card = (ViewGroup) ((ViewGroup) d.view(R.id.recycler_view)).getChildAt(0);
        View comment = null;
        for (int i = 0; i < card.getChildCount(); i++) if (card.getChildAt(i).getId() == R.id.tv_show_more) comment = card.getChildAt(i);
        assertTrue("the comments button answers", d.tap(comment));
        d.waitFor("its comments open", () -> d.onTop(PostCommentListActivity.class) && d.requested("/ms/community/v1/post/comment/list") && d.view(R.id.empty_text).isShown());
        assertTrue(d.tap(R.id.empty_text));
        d.waitFor("the comment box asks for the keyboard", () -> d.onTop(InputPostCommentActivity.class) && d.view(R.id.et_content).isFocused());
        // The keyboard shows (Robolectric has none): the window gets its inset, as on a device
        ViewCompat.dispatchApplyWindowInsets(d.view(android.R.id.content), new WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 600)).build());
        d.type(d.view(R.id.et_content), "Love the pleats");
        assertTrue(d.tap(R.id.submit_text));
        d.waitFor("the comment is listed", () -> d.onTop(PostCommentListActivity.class) && d.texts().contains("Love the pleats"));
        assertEquals("Love the pleats", d.server.store().posts.stream().flatMap(p -> p.comments.stream()).map(c -> c.get("text")).findFirst().orElse(null));
    }
}
