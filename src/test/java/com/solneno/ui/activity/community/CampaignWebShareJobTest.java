package com.solneno.ui.activity.community;

import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import app.router.UrlRouter;
import com.solneno.R;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.activity.webview.WebViewActivity;
import org.junit.Test;

/**
 * A campaign's web page (a link to the shop's /activity/&lt;id&gt; page): it opens in the web view, which asks for the
 * campaign's share info (/ms/content/v1/activity/getActivityPage) and shows its title; the title bar's share → the
 * share sheet → Copy link copies the campaign's link.
 */
public class CampaignWebShareJobTest extends JobTest {
    @Test
    public void testCampaignPageShares() throws Exception {
        d.tapIcon();
        d.waitFor("Home shows", () -> d.onTop(MainActivity.class));
        UrlRouter.getInstance().dispatch(d.top(), "https://m.store.example/activity/summer-edit");
        d.waitFor("the page shows the campaign's title", () -> d.onTop(WebViewActivity.class) && d.texts().contains("SUMMER EDIT"));
        assertTrue(d.requested("GET /ms/content/v1/activity/getActivityPage"));
        View bar = d.view(R.id.web_title_bar);
        RecyclerView items = first(bar);
        assertTrue("the share item answers", d.tap(items.getChildAt(0)));
        String copyLink = TranslationManager.translateRes(R.string.key_copylink, R.string.copy_link);
        d.waitFor("the share sheet takes Copy link", () -> d.tapInDialog(copyLink));
        ClipboardManager clipboard = (ClipboardManager) d.app.getSystemService(Context.CLIPBOARD_SERVICE);
        d.waitFor("the campaign's link is copied", () -> clipboard.hasPrimaryClip()
                && clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("cider://cider/native_activities?activityId=summer-edit"));
    }

    /** The title bar's item list. */
    private static RecyclerView first(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = first(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
