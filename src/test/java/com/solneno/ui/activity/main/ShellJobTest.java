package com.solneno.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solneno.R;
import com.solneno.core.CiderApplication;
import com.solneno.ui.activity.login.LoginActivity;
import com.solneno.ui.activity.settings.AboutCiderActivity;
import com.solneno.ui.activity.webview.WebViewActivity;
import com.solneno.ui.event.UpdateBagNumEvent;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import standin.backend.BackendServer;
import standin.backend.Store;
import standin.host.HostApplication;

/**
 * The shell's jobs, each from a tapped link against the backend stand-in: the tab bar, routing of
 * cider:// links, the login guard, and back twice with the cart badge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h891dp-xhdpi", application = HostApplication.class)
public class ShellJobTest {
    private BackendServer server;
    private Application app;
    private final List<Activity> started = new ArrayList<>();

    @Before
    public void pointAppAtStandIn() throws Exception {
        server = BackendServer.start(0);
        MMKVSettingHelper s = MMKVSettingHelper.getInstance();
        s.putInt("APP_ENV_KEY", 2);
        s.putString("api_base_url", server.baseUrl());
        s.putString("api_pci_base_url", server.baseUrl().replace("127.0.0.1", "localhost"));
        CiderApplication.initAppEnv();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Tapping Shop, Wishlist, Me and Community shows each tab's page with the stand-in's content. */
    @Test
    public void testTabTapsShowEachTabFromStandIn() throws Exception {
        MainActivity main = openHome();
        int[] tabs = {R.id.tab_category, R.id.tab_wishlist, R.id.tab_me, R.id.tab_ugc};
        // Shop: a category and its product tile; Wishlist and Me: their recommendations and menu; Community: a seed post.
        String[] shown = {"Linen Midi Dress", "FLORAL WRAP DRESS", "Recently Viewed", "Plaid pleats with a cream blouse"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            int page = i + 1;
            String text = shown[i];
            runUntil(() -> main.getBinding().viewPager.getCurrentItem() == page && pageTexts(main).contains(text));
            assertEquals(page, main.currentTabIndex);
            assertTrue("page " + page + " shows " + pageTexts(main), pageTexts(main).contains(text));
        }
    }

    /** A cider:// link reaches its page through the route map, not a web page. */
    @Test
    public void testCiderLinkReachesItsPage() throws Exception {
        open("cider://cider/about_cider");
        runUntil(() -> top() instanceof AboutCiderActivity);
        assertEquals(AboutCiderActivity.class, top().getClass());
        assertFalse(started.stream().anyMatch(a -> a instanceof WebViewActivity));
    }

    /** A guarded route (extra 10000) opened while signed out lands on the login screen instead. */
    @Test
    public void testGuardedRouteSendsSignedOutUserToLogin() throws Exception {
        open("cider://user/accountSecurity");
        runUntil(() -> top() instanceof LoginActivity);
        assertEquals(LoginActivity.class, top().getClass());
        assertFalse(started.stream().anyMatch(a -> a.getClass().getSimpleName().equals("AccountSecurityActivity")));
    }

    /** The Home tab's bag badge shows the stand-in's cart count; back once warns, back twice leaves. */
    @Test
    public void testBagBadgeAndBackTwiceLeaves() throws Exception {
        MainActivity main = openHome();
        Store store = server.store();
        runUntil(() -> !store.carts.isEmpty());
        String owner = store.carts.keySet().iterator().next();
        store.cart(owner).add(new Store.CartLine(store.newId(), 10010102, 2));
        EventBus.getDefault().post(new UpdateBagNumEvent());
        TextView badge = main.homeFragment.bagNumView;
        runUntil(() -> badge.getVisibility() == View.VISIBLE && "2".contentEquals(badge.getText()));
        assertEquals("2", badge.getText().toString());

        int toasts = ShadowToast.shownToastCount();
        main.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("the press-again warning", toasts + 1, ShadowToast.shownToastCount());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    private MainActivity openHome() throws Exception {
        open("cider://cider/main");
        runUntil(() -> top() instanceof MainActivity && pageTexts((MainActivity) top()).contains("New this week"));
        return (MainActivity) top();
    }

    /** A tapped link: ACTION_VIEW resolved through the manifest, as the system hands it to the app. */
    private void open(String link) throws Exception {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().queryIntentActivities(i, 0).get(0);
        launch(i.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name)));
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            ResolveInfo ri = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
            intent.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        started.add(Robolectric.buildActivity(cls, intent).setup().get());
    }

    /** Runs the main looper (and starts the activities the app asks for) until the condition holds or 30 s pass. */
    private void runUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 120 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) launch(next);
            Thread.sleep(100);
        }
    }

    private Activity top() {
        return started.get(started.size() - 1);
    }

    /** The texts of the tab page on screen. */
    private static List<String> pageTexts(MainActivity main) {
        View page = main.fragments.get(main.getBinding().viewPager.getCurrentItem()).getView();
        return page == null ? List.of() : texts(page, new ArrayList<>());
    }

    private static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }
}
