package com.solneno.ui.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solneno.R;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.activity.JobTest;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sharing a post: the Community tab → a post → its share button → the share sheet, built from the post's share info
 * (/ms/community/v1/post/share) → Copy link: the link is shortened (/ms/marketing/v2/share/generateShortUrl) and the
 * short link, which leads to the post, is on the clipboard; the share is counted. Its own class (JVM): the post opens through ARouter.
 */
public class PostShareJobTest extends JobTest {
    @Test
    public void testShareLinkOfPost() throws Exception {
        UserPostsJobTest.openPost(d, "Plaid pleats with a cream blouse");
        assertTrue("the share button answers", d.tap(UserPostsJobTest.cardChild(d.view(R.id.recycler_view), R.id.iv_share)));
        String copyLink = TranslationManager.translateRes(R.string.key_copylink, R.string.copy_link);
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
        d.waitFor("the share is counted", () -> d.server.store().postShares.getOrDefault(502L, 0) == 1);
    }
}
