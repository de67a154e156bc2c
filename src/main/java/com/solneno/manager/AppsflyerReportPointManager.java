/*
 * Builds AppsFlyer event value maps and sends each one through logEvent. logEvent drops events
 * until init has stored the application context, so init must run first, and init both initialises
 * and starts the SDK with devKey. The currency is read from MMKV settings each time an event is
 * built. cartValues is the shared base map for the checkout and purchase events, and
 * reportPurchase overwrites its currency with the caller's code.
 */
package com.solneno.manager;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.solneno.ui.bean.AdsStrategyBean;
import com.solneno.ui.bean.CartItemListBean;
import com.solneno.ui.bean.CollectionItemsBean;
import com.solneno.ui.bean.ItemListBean;
import com.solneno.ui.bean.kt.Product;
import com.solneno.ui.mmkv.MMKVSettingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AppsFlyer in-app events for the same moments FirebaseReportPointManager reports to Firebase:
 * search, sign-up, login, product view, add to cart or wishlist, checkout steps and purchase.
 */
public class AppsflyerReportPointManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    public static final AppsflyerReportPointManager instance = new AppsflyerReportPointManager();

    /** The app's AppsFlyer dev key; the tree holds none. */
    public static String devKey = "";

    /**
     * Null until init runs. logEvent uses it both to send events and as the flag that init has
     * happened.
     */
    private Context context;

    public static AppsflyerReportPointManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the given one, so this long-lived singleton
        // does not hold on to an activity.
        this.context = context.getApplicationContext();
        AppsFlyerLib.getInstance().init(devKey, null, this.context);
        AppsFlyerLib.getInstance().start(this.context);
    }

    public final void logEvent(String eventName, Map<String, Object> values) {
        // Events logged before init are dropped, not queued.
        if (context == null) {
            return;
        }
        AppsFlyerLib.getInstance().logEvent(context, eventName, values);
    }

    public final String currency() {
        // Read for every event, so a currency change in settings applies to the next event sent.
        return MMKVSettingHelper.getInstance().getCurrency();
    }

    public void reportSearch(String searchText) {
        Map<String, Object> values = new HashMap<>();
        values.put("af_search_string", searchText);
        logEvent("af_search", values);
    }

    public void reportRegister(String channel) {
        Map<String, Object> values = new HashMap<>();
        values.put("af_registration_method", channel);
        logEvent("af_complete_registration", values);
    }

    public void reportLogin(String channel) {
        Map<String, Object> values = new HashMap<>();
        values.put("af_login_method", channel);
        logEvent("af_login", values);
    }

    public void reportProductDetail(Object productId, String collectionId, String spuCode, String listTitle, String price, int index) {
        Map<String, Object> values = new HashMap<>();
        // String.valueOf accepts any id type: a Long 42 becomes "42", and a null id becomes the
        // text "null".
        values.put("af_content_id", String.valueOf(productId));
        values.put("af_content_type", "product");
        values.put("af_price", price);
        values.put("af_currency", currency());
        values.put("collection_id", collectionId);
        values.put("spu_code", spuCode);
        values.put("list_title", listTitle);
        values.put("index", index);
        logEvent("af_content_view", values);
    }

    public void reportHomeCollectionView(CollectionItemsBean item, ItemListBean groupTop) {
        // Both beans are needed for the fields below. If either is null, no event is sent.
        if (item == null || groupTop == null) {
            return;
        }
        Map<String, Object> values = new HashMap<>();
        values.put("linkUrl", item.linkUrl);
        values.put("home_type_id", groupTop.typeId);
        values.put("home_type_name", groupTop.title);
        values.put("location_id", item.sort);
        logEvent("home_collection_view", values);
    }

    public void reportAddToCart(String spuCode, String itemName, String product, String productId) {
        Map<String, Object> values = new HashMap<>();
        values.put("af_content_id", productId);
        values.put("af_content_type", "product");
        values.put("af_content", itemName);
        values.put("spu_code", spuCode);
        values.put("product", product);
        values.put("af_currency", currency());
        // Each call reports a single unit.
        values.put("af_quantity", 1);
        logEvent("af_add_to_cart", values);
    }

    public void reportAddToWishlist(String spuCode, String productId, String product) {
        Map<String, Object> values = new HashMap<>();
        values.put("af_content_id", productId);
        values.put("af_content_type", "product");
        values.put("spu_code", spuCode);
        values.put("product", product);
        values.put("af_currency", currency());
        logEvent("af_add_to_wishlist", values);
    }

    /**
     * Returns a new mutable map so callers can add or overwrite keys. Ids keep list order, so
     * items with productId 101 and 205 give ["101","205"]. A null list gives an empty id list
     * rather than a missing key, and a null totalPrice is stored as null.
     */
    public final Map<String, Object> cartValues(List<CartItemListBean> cartItemList, String totalPrice) {
        Map<String, Object> values = new HashMap<>();
        List<String> ids = new ArrayList<>();
        if (cartItemList != null) {
            for (CartItemListBean item : cartItemList) {
                // Each element must be non-null, because reading productId from a null element
                // throws.
                ids.add(String.valueOf(item.productId));
            }
        }
        values.put("af_content_id", ids);
        values.put("af_content_type", "product");
        values.put("af_price", totalPrice);
        values.put("af_currency", currency());
        return values;
    }

    public void reportCheckoutContinueToShipping(List<CartItemListBean> cartItemList, String totalPrice) {
        logEvent("checkout_continue_to_shipping", cartValues(cartItemList, totalPrice));
    }

    public void reportCheckoutContinueToPayment(List<CartItemListBean> cartItemList, String totalPrice) {
        logEvent("checkout_continue_to_payment", cartValues(cartItemList, totalPrice));
    }

    public void reportBeginCheckoutNewEvent(ArrayList<Product> items, String totalAmount) {
        Map<String, Object> values = new HashMap<>();
        // Counts line items, not units; a null list gives 0.
        values.put("af_quantity", items == null ? 0 : items.size());
        values.put("af_price", totalAmount);
        values.put("af_currency", currency());
        logEvent("af_initiated_checkout", values);
    }

    public void reportPurchase(String transactionId, List<CartItemListBean> cartItemList, String currencyCode, String totalPrice,
                               AdsStrategyBean adsStrategyBean, String orderId) {
        Map<String, Object> values = cartValues(cartItemList, totalPrice);
        // Revenue and af_price are both set to totalPrice.
        values.put("af_revenue", totalPrice);
        // Replaces the settings currency that cartValues put in, even when currencyCode is null.
        values.put("af_currency", currencyCode);
        values.put("af_order_id", orderId);
        values.put("af_receipt_id", transactionId);
        logEvent("af_purchase", values);
    }
}
