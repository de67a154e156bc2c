/*
 * Routes app analytics to Firebase. The e-commerce track methods forward unchanged to
 * FirebaseReportPointManager's singleton. The list-view, remove-from-cart and related-view events
 * are built here as Bundles and logged on this class's own FirebaseAnalytics. init must run first,
 * since it creates that instance and initialises the report manager with the same Context; until
 * then, start, logEvent and onLogout do nothing.
 */
package com.solneno.manager;

import android.content.Context;
import android.os.Bundle;

import com.solneno.ui.bean.AdsStrategyBean;
import com.solneno.ui.bean.CartItemListBean;
import com.solneno.ui.bean.CollectionItemsBean;
import com.solneno.ui.bean.ItemListBean;
import com.solneno.ui.bean.OrderFeeListBean;
import com.solneno.ui.bean.kt.Product;
import com.solneno.ui.bean.kt.ProductDetailBeanV2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TrackingFacade's Firebase side: the e-commerce events go through FirebaseReportPointManager,
 * the few it has no event for are logged here on the same FirebaseAnalytics instance.
 */
public class FirebaseAnalyticsHelper {
    public static final FirebaseAnalyticsHelper instance = new FirebaseAnalyticsHelper();

    /**
     * Null until init; every direct use checks for null, so early calls are dropped rather than
     * failing.
     */
    private FirebaseAnalytics analytics;

    public static FirebaseAnalyticsHelper getInstance() {
        return instance;
    }

    /**
     * Looked up on each call rather than kept in a field.
     */
    public final FirebaseReportPointManager manager() {
        return FirebaseReportPointManager.getInstance();
    }

    public void init(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
        manager().init(context);
    }

    /** Turns collection on once the SDKs are set up. */
    public void start() {
        // Only turns collection on; nothing in this class turns it off.
        if (analytics != null) {
            analytics.setAnalyticsCollectionEnabled(true);
        }
    }

    public final void logEvent(String name, Bundle params) {
        if (analytics != null) {
            analytics.logEvent(name, params);
        }
    }

    public void trackAddToCart(String itemPrice, String itemId, String itemName, String itemVariant) {
        manager().reportAddToCart(itemPrice, itemId, itemName, itemVariant);
    }

    public void trackAddToFavorite(String itemPrice, String itemId, String itemName) {
        manager().reportAddToWishlist(itemPrice, itemId, itemName);
    }

    public void trackPurchase(List<CartItemListBean> cartList, String orderId, List<OrderFeeListBean> fees, String couponCode,
                              AdsStrategyBean channelStrategy) {
        manager().reportPurchase(cartList, orderId, fees, couponCode, channelStrategy);
    }

    public void trackProductDetailPage(ProductDetailBeanV2 detailBean, String price, String purePrice, String itemId,
                                       String collectionName, String collectionId, int displayCount) {
        manager().reportProductDetail(detailBean, price, purePrice, itemId, collectionName, collectionId, displayCount);
    }

    public void trackCollectionExposure(CollectionItemsBean collection, ItemListBean item) {
        manager().reportHomeCollectionView(collection, item);
    }

    public void trackProductExposures(ArrayList<Map<String, Object>> items) {
        manager().reportProductExposure(items);
    }

    /**
     * Only the count and variant are sent, not the products themselves: three products give
     * quantity 3, and a null list gives 0.
     */
    public void trackProductListShow(ArrayList<Product> products, String variant) {
        Bundle params = new Bundle();
        params.putInt(FirebaseAnalytics.Param.QUANTITY, products == null ? 0 : products.size());
        params.putString(FirebaseAnalytics.Param.ITEM_VARIANT, variant);
        logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, params);
    }

    public void trackRemoveItem(String productId) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, productId);
        logEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART, params);
    }

    public void trackRelatedView(String productId) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, productId);
        // A custom event name outside FirebaseAnalytics.Event, so it is logged under this exact
        // string.
        logEvent("related_view", params);
    }

    /**
     * Clears the user id on this class's instance only; manager() is not called here.
     */
    public void onLogout(String userId) {
        if (analytics != null) {
            analytics.setUserId(null);
        }
    }
}
