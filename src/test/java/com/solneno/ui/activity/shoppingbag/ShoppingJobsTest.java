package com.solneno.ui.activity.shoppingbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.solneno.R;
import com.solneno.core.CiderApplication;
import com.solneno.core.UserSession;
import com.solneno.ui.bean.UserInfoBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.i18n.TranslationManager;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import standin.backend.BackendServer;
import standin.backend.Store;
import standin.host.HostApplication;

/**
 * The bag, checkout and order jobs of a signed-in user (demo@example.com, whose bag and address the
 * stand-in seeds): the bag from a link shows the cart lines and deletes one (long press, then the delete
 * dialog's confirmation); its checkout button opens the checkout with the default address and total,
 * and placing the order makes an unpaid order of the bag's lines; the order list from a link shows the
 * order with its status and total, and a tap opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w411dp-h891dp-xhdpi", application = HostApplication.class)
public class ShoppingJobsTest {
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity top;

    @Before
    public void startAndSignIn() throws Exception {
        server = BackendServer.start(0);
        MMKVSettingHelper s = MMKVSettingHelper.getInstance();
        s.putInt("APP_ENV_KEY", 2);
        s.putString("api_base_url", server.baseUrl());
        s.putString("api_pci_base_url", server.baseUrl().replace("127.0.0.1", "localhost"));
        CiderApplication.initAppEnv();
        // Robolectric keeps static state between the tests of one sandbox: ARouter, set up once per
        // process, would still start activities through an earlier test's application.
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        // The session the app keeps after its login screens accept demo@example.com / secret123.
        Store.User u = server.store().usersByEmail.get("demo@example.com");
        UserSession.getInstance().saveUserInfo(new UserInfoBean(u.uid, server.store().openSession(u).token, null,
                u.firstName, u.email, u.firstName, u.lastName, null, null, null, null, null));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void testBagShowsTheCartLinesAndDeletesOne() throws Exception {
        open("cider://cider/cart");
        List<String> shown = waitFor(t -> top instanceof CartActivity && contains(t, "Linen Midi Dress") && contains(t, "Ribbed Knit Top"));
        assertEquals(CartActivity.class, top.getClass());
        assertTrue("texts on screen: " + shown, contains(shown, "Ribbed Knit Top"));

        View row = rowOf(find(top.getWindow().getDecorView(), "Linen Midi Dress"));
        assertTrue(row.performLongClick());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the delete dialog", dialog);
        String confirm = TranslationManager.getTranslationByKey("cart.deleteDialog.confirmation", R.string.cart_deleteDialog_confirmation);
        find(dialog.getWindow().getDecorView(), confirm).performClick();

        shown = waitFor(t -> !contains(t, "Linen Midi Dress") && contains(t, "Ribbed Knit Top"));
        assertTrue("texts on screen: " + shown, !contains(shown, "Linen Midi Dress"));
        assertEquals(1, server.store().cart("uid:" + server.store().usersByEmail.get("demo@example.com").uid).size());
        assertEquals(1, server.requests("/ms/cart/v1/batchDeleteItem").size());
    }

    @Test
    public void testCheckoutPlacesTheOrderToTheDefaultAddress() throws Exception {
        open("cider://cider/cart");
        List<String> bag = waitFor(t -> top instanceof CartActivity && contains(t, "Ribbed Knit Top"));
        assertEquals("texts on screen: " + bag, CartActivity.class, top.getClass());
        top.findViewById(R.id.total_text).performClick();
        List<String> shown = waitFor(t -> top instanceof com.solneno.ui.activity.order.OrderCheckoutActivity && any(t, "12 Elm Street"));
        assertEquals(com.solneno.ui.activity.order.OrderCheckoutActivity.class, top.getClass());
        assertTrue("texts on screen: " + shown, any(shown, "$79.70"));

        top.findViewById(R.id.tv_place_order).performClick();
        waitFor(t -> !server.store().orders.getOrDefault("uid:1001", List.of()).isEmpty());
        Store.Order order = server.store().orders.get("uid:1001").get(0);
        assertEquals("UN_PAID", order.status);
        assertEquals(2, order.lines.size());
        assertEquals("12 Elm Street", order.address.get("addressLine1").getAsString());
        assertTrue(server.store().cart("uid:1001").isEmpty());
    }

    @Test
    public void testOrderListShowsThePlacedOrderAndOpensItsDetail() throws Exception {
        Store store = server.store();
        Store.Order placed = new Store.Order("7001", new ArrayList<>(store.cart("uid:1001")),
                store.addresses.get("uid:1001").get(0).deepCopy(), store.now());
        store.orders.computeIfAbsent("uid:1001", k -> new ArrayList<>()).add(placed);
        open("cider://order/list");
        List<String> shown = waitFor(t -> top instanceof com.solneno.ui.activity.order.orderlist.OrderListActivity && any(t, "$79.70"));
        assertTrue("texts on screen: " + shown, any(shown, "$79.70") && any(shown, "Unpaid"));

        rowOf(findPart(top.getWindow().getDecorView(), "$79.70")).performClick();
        shown = waitFor(t -> top instanceof com.solneno.ui.activity.order.orderdetail.OrderDetailActivity && any(t, "12 Elm Street"));
        assertEquals(com.solneno.ui.activity.order.orderdetail.OrderDetailActivity.class, top.getClass());
        assertTrue("texts on screen: " + shown, any(shown, "Ribbed Knit Top"));
    }


    /** Some text on screen holds the part. */
    private static boolean any(List<String> texts, String part) {
        for (String t : texts) if (t.toLowerCase().contains(part.toLowerCase())) return true;
        return false;
    }

    private void open(String link) throws Exception {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().queryIntentActivities(i, 0).get(0);
        launch(i.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name)));
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        top = Robolectric.buildActivity(cls, intent).setup().get();
    }

    private List<String> waitFor(Predicate<List<String>> done) throws Exception {
        List<String> shown = List.of();
        for (int i = 0; i < 200 && !done.test(shown); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) launch(next);
            }
            shown = texts(top.getWindow().getDecorView(), new ArrayList<>());
            Thread.sleep(50);
        }
        return shown;
    }

    private static boolean contains(List<String> texts, String text) {
        for (String t : texts) if (t.equalsIgnoreCase(text)) return true;
        return false;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View findPart(View v, String part) {
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findPart(((ViewGroup) v).getChildAt(i), part);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The list row (the adapter's item view) that holds the view. */
    private static View rowOf(View v) {
        assertNotNull(v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

}
