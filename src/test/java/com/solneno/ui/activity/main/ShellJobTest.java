package com.solneno.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solneno.R;
import com.solneno.ui.activity.JobDriver;
import com.solneno.ui.activity.JobTest;
import com.solneno.ui.activity.login.LoginActivity;
import com.solneno.ui.activity.settings.AboutCiderActivity;
import com.solneno.ui.activity.webview.WebViewActivity;
import com.solneno.ui.activity.webview.WebviewDialogActivity;
import com.solneno.ui.event.UpdateBagNumEvent;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.backend.Store;

/**
 * The shell's jobs, each from a tapped link against the backend stand-in: the tab bar, routing of
 * cider:// links, the login guard, and back twice with the cart badge.
 */
public class ShellJobTest extends JobTest {
    /** Tapping Shop, Wishlist and Me shows each tab's page with the stand-in's content (Community's button is hidden: its gate is off). */
    @Test
    public void testTabTapsShowEachTabFromStandIn() throws Exception {
        MainActivity main = openHome();
        int[] tabs = {R.id.tab_category, R.id.tab_wishlist, R.id.tab_me};
        // Shop: a category and its product tile; Wishlist and Me: their recommendations and menu.
        String[] shown = {"Linen Midi Dress", "FLORAL WRAP DRESS", "Recently Viewed"};
        for (int i = 0; i < tabs.length; i++) {
            assertTrue(d.tap(tabs[i]));
            int page = i + 1;
            String text = shown[i];
            d.waitFor("page " + page + " shows " + text, () -> main.getBinding().viewPager.getCurrentItem() == page && pageTexts(main).contains(text));
            assertEquals(page, main.currentTabIndex);
        }
    }

    /** A cider:// link reaches its page through the route map, not a web page. */
    @Test
    public void testCiderLinkReachesItsPage() throws Exception {
        d.open("cider://cider/about_cider");
        d.waitFor("the about page", () -> d.onTop(AboutCiderActivity.class));
        assertFalse(d.started(WebViewActivity.class));
    }


    /** The Home tab's bag badge shows the stand-in's cart count; back once warns, back twice leaves. */
    @Test
    public void testBagBadgeAndBackTwiceLeaves() throws Exception {
        MainActivity main = openHome();
        Store store = d.server.store();
        d.waitFor("a guest cart", () -> !store.carts.isEmpty());
        // the guest's cart is kept under its token; a handshake may have opened a second one, so each gets the line
        for (String owner : store.carts.keySet()) store.cart(owner).add(new Store.CartLine(store.newId(), 10010102, 2));
        EventBus.getDefault().post(new UpdateBagNumEvent());
        TextView badge = main.homeFragment.bagNumView;
        d.waitFor("badge 2", () -> badge.getVisibility() == View.VISIBLE && "2".contentEquals(badge.getText()));

        int toasts = ShadowToast.shownToastCount();
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("the press-again warning", toasts + 1, ShadowToast.shownToastCount());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    /** Back on the Wishlist tab goes to Home: Home's button is highlighted and the shell keeps Home as its tab. */
    @Test
    public void testBackOnAnotherTabGoesHomeWithItsButton() throws Exception {
        MainActivity main = openHome();
        assertTrue(d.tap(R.id.tab_wishlist));
        d.waitFor("the Wishlist tab", () -> main.getBinding().viewPager.getCurrentItem() == 2);
        main.getOnBackPressedDispatcher().onBackPressed();
        d.waitFor("Home's page", () -> main.getBinding().viewPager.getCurrentItem() == 0);
        assertTrue(main.getBinding().tabHome.isSelected());
        assertFalse(main.getBinding().tabWishlist.isSelected());
        assertEquals(0, main.currentTabIndex);
    }

    /** A link to another tab opens that tab with its button highlighted, not Home's. */
    @Test
    public void testLinkToTabHighlightsThatTab() throws Exception {
        d.open("cider://cider/main?target_index_key=2");
        d.waitFor("the Wishlist tab", () -> d.top() instanceof MainActivity && ((MainActivity) d.top()).getBinding().viewPager.getCurrentItem() == 2);
        MainActivity main = (MainActivity) d.top();
        assertTrue(main.getBinding().tabWishlist.isSelected());
        assertFalse(main.getBinding().tabHome.isSelected());
        assertEquals(2, main.currentTabIndex);
    }

    /** Notifications off: the prompt shows before Home; Skip remembers it and goes on to Home. */
    @Test
    public void testNotificationPromptSkipGoesHome() throws Exception {
        shadowOf((android.app.NotificationManager) d.app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        d.tapIcon();
        d.waitFor("the notification prompt", () -> d.onTop(com.solneno.ui.activity.splash.NotifyMeActivity.class));
        assertTrue(d.tap(R.id.tv_skip));
        d.waitFor("Home", () -> d.onTop(MainActivity.class));
        assertTrue(MMKVSettingHelper.getInstance().getBoolean("NOTICE"));
    }


    /** A link to the web dialog without the address of its page closes the dialog at once; the app goes on. */
    @Test
    public void testWebDialogLinkWithoutAddressClosesQuietly() throws Exception {
        openHome();
        d.open("cider://cider/webview_dialog");
        d.waitFor("the dialog opened and closed", () -> d.started(WebviewDialogActivity.class) && d.onTop(MainActivity.class));
    }

    /** A deferred link the install left (Google's deferred deep-link prefs) is opened once Home is up, and only once. */
    @Test
    public void testDeferredLinkOpensItsPageOnce() throws Exception {
        d.app.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0).edit().putString("deeplink", "cider://cider/about_cider").commit();
        d.tapIcon();
        d.waitFor("the deferred link's page", () -> d.onTop(AboutCiderActivity.class));
        assertTrue(MMKVSettingHelper.getInstance().isGoogleDeferredDeepLinkHandled());
        assertEquals("", d.app.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0).getString("deeplink", null));
    }

    /** A link as the very first start (no translation list fetched yet): the tab bar reads the app's own titles. */
    @Test
    public void testLinkFirstStartShowsTabTitles() throws Exception {
        openHome();
        assertTrue(d.texts().toString(), d.texts().containsAll(List.of("Home", "Shop", "Wishlist", "Me")));
    }

    /** Home's slider marks its page: one of its dots shows dark. */
    @Test
    public void testHomeSliderMarksItsPage() throws Exception {
        ViewGroup dots = openHome().homeFragment.getBinding().recyclerView.findViewById(R.id.fl_loop_container).findViewById(R.id.ll_indicator);
        d.waitFor("a dark dot", () -> {
            for (int i = 0; i < dots.getChildCount(); i++) {
                View dot = dots.getChildAt(i).findViewById(R.id.iv_indicator);
                if (dot.isShown() && dot.getAlpha() == 1f) return true;
            }
            return false;
        });
    }

    /** The device turns on Home: the tab pages the activity holds are the ones on screen, Home's with its top strip. */
    @Test
    public void testTurnedHomeShowsTheTabPagesItHolds() throws Exception {
        openHome();
        RuntimeEnvironment.setQualifiers("+land");
        d.top().recreate();
        d.waitFor("the turned Home's own page on screen", () -> d.top() instanceof MainActivity && pageTexts((MainActivity) d.top()).contains("Free shipping on orders over $49"));
        assertTrue(((MainActivity) d.top()).homeFragment.isAdded());
    }

    private MainActivity openHome() throws Exception {
        d.open("cider://cider/main");
        d.waitFor("the Home tab", () -> d.top() instanceof MainActivity && pageTexts((MainActivity) d.top()).contains("New this week"));
        return (MainActivity) d.top();
    }

    /** The texts of the tab page on screen. */
    static List<String> pageTexts(MainActivity main) {
        View page = main.fragments.get(main.getBinding().viewPager.getCurrentItem()).getView();
        return page == null ? List.of() : JobDriver.texts(page, new ArrayList<>());
    }
}
