package com.solneno.ui.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solneno.R;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.main.fragment.post.PostFeedActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Sharing a post: the Community tab → a post → its share button → the share sheet, built from the post's share info
 * (/ms/community/v1/post/share) → Copy link: the link is shortened (/ms/marketing/v2/share/generateShortUrl) and the
 * short link, which leads to the post, is on the clipboard. Its own class (JVM): the post opens through ARouter.
 */
public class PostShareJobTest extends JobTest {
    @Test
    public void testShareLinkOfPost() throws Exception {
        // Animations off (see PostCommentJobTest): the post's photo progress bars animate back to back
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
        d.open("cider://cider/main?target_index_key=4");
        d.waitFor("the feed shows the posts", () -> d.texts().contains("Plaid pleats with a cream blouse"));
        assertTrue(d.tapRow("Plaid pleats with a cream blouse"));
        d.waitFor("the post opens", () -> d.onTop(PostFeedActivity.class) && ((ViewGroup) d.view(R.id.recycler_view)).getChildCount() > 0);
        assertTrue("the share button answers", d.tap(UserPostsJobTest.cardChild(d.view(R.id.recycler_view), R.id.iv_share)));
        String copyLink = TranslationManager.translateRes(2131952328, 2131952022);
        d.waitFor("the share sheet", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        // it opens on the post's picture, its channels below: drawn up as a finger does
        View sheet = ShadowDialog.getLatestDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        d.swipe(sheet, 0, -sheet.getTop());
        d.waitFor("the share sheet takes Copy link", () -> d.tapInDialog(copyLink));
        ClipboardManager clipboard = (ClipboardManager) d.app.getSystemService(Context.CLIPBOARD_SERVICE);
        d.waitFor("the short link is copied", () -> clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(d.server.baseUrl() + "/s/"));
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        String code = copied.substring(copied.indexOf("/s/") + 3).split("\\s")[0];
        assertEquals("cider://cider/post_detail?postId=502&source=share", d.server.store().shortLinks.get(code));
    }
}
