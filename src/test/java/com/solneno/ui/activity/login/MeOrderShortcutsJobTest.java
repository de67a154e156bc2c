package com.solneno.ui.activity.login;

import androidx.viewpager2.widget.ViewPager2;
import com.solneno.R;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.main.MainActivity;
import com.solneno.ui.activity.order.orderlist.OrderListActivity;
import org.junit.Test;

/** Signed in, each order shortcut on the Me tab opens the order list at the tab it names. */
public class MeOrderShortcutsJobTest extends JobTest {
    /** Taps the shortcut on a fresh Me tab and waits for the order list at tab (0 all, 1 unpaid, 2 processing, 3 shipped, 4 review, 5 return). */
    private void shortcutOpensTab(String key, int titleRes, int tab) throws InterruptedException {
        String title = TranslationManager.getTranslationByKey(key, titleRes);
        d.open("cider://user/account");
        d.waitFor("the Me tab's " + title + " shortcut", () -> d.onTop(MainActivity.class) && d.tapRow(title));
        d.waitFor("the order list on its " + title + " tab", () -> d.onTop(OrderListActivity.class)
                && d.<ViewPager2>view(R.id.view_pager).getCurrentItem() == tab);
    }

    @Test
    public void reviewAndProcessingOpenTheirTabs() throws Exception {
        d.signedInEarlier("1001");
        shortcutOpensTab("static.commo.review", R.string.text_review, 4);
        shortcutOpensTab("static.common.processing", R.string.text_processing, 2);
    }
}
