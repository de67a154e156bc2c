/*
 * Gives callers one AppsFlyer entry point. Some calls go straight to a named
 * AppsflyerReportPointManager method, while others build their own value map and send it through
 * that manager's logEvent. Each map either starts from cartValues or is a new HashMap. Every event
 * except onLogout depends on init having run, because the manager drops events until it holds a
 * context. onLogout goes to AppsFlyerLib directly.
 */
package com.solneno.manager;

import android.content.Context;

import com.solneno.ui.bean.AdsStrategyBean;
import com.solneno.ui.bean.CartItemListBean;
import com.solneno.ui.bean.CollectionItemsBean;
import com.solneno.ui.bean.ItemListBean;
import com.solneno.ui.bean.kt.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TrackingFacade's AppsFlyer side: each call becomes an AppsFlyer in-app event through
 * AppsflyerReportPointManager.
 */
public class AppsFlyerHelper {
    public static final AppsFlyerHelper INSTANCE = new AppsFlyerHelper();

    public static AppsFlyerHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Looks up the manager singleton on every call, so this class holds no state of its own.
     */
    public final AppsflyerReportPointManager manager() {
        return AppsflyerReportPointManager.getInstance();
    }

    public void init(Context context) {
        manager().init(context);
    }

    public void trackAddToCart(String spuCode, String itemName, String product, String productId) {
        manager().reportAddToCart(spuCode, itemName, product, productId);
    }

    public void trackAddToFavorite(String spuCode, String productId, String product) {
        manager().reportAddToWishlist(spuCode, productId, product);
    }

    /**
     * Only requestId, cartList, channelStrategy and orderId reach reportPurchase, and requestId
     * becomes the receipt id. Currency and total price go in as null, so af_currency, af_price and
     * af_revenue are all sent as null.
     */
    public void trackPurchase(String requestId, List<CartItemListBean> cartList, String orderId, String payChannel,
                              AdsStrategyBean channelStrategy, String syncAllCart) {
        manager().reportPurchase(requestId, cartList, null, null, channelStrategy, orderId);
    }

    public void trackProductDetailPage(Object productId, String collectionId, String spuCode, String listTitle,
                                       String price, int index) {
        manager().reportProductDetail(productId, collectionId, spuCode, listTitle, price, index);
    }

    public void trackCollectionExposure(CollectionItemsBean collection, ItemListBean item) {
        manager().reportHomeCollectionView(collection, item);
    }

    /**
     * cartValues gets a null total, so af_price is null. The coupon code is added on top of the
     * shared cart fields.
     */
    public void trackCheckoutSuccess(List<CartItemListBean> cartList, String couponNum) {
        Map<String, Object> values = manager().cartValues(cartList, null);
        values.put("af_coupon_code", couponNum);
        manager().logEvent("checkout_success", values);
    }

    /**
     * Replaces the currency that cartValues read from settings with currencyUnit. It reuses the
     * af_add_to_cart name, but af_content_id holds a list of ids rather than one id, and there is
     * no af_quantity.
     */
    public void trackCartItemsAdded(ArrayList<CartItemListBean> cartList, String currencyUnit) {
        Map<String, Object> values = manager().cartValues(cartList, null);
        values.put("af_currency", currencyUnit);
        manager().logEvent("af_add_to_cart", values);
    }

    public void trackProductListShow(ArrayList<Product> products, String variant) {
        Map<String, Object> values = new HashMap<>();
        values.put("af_content_type", "product_group");
        // A null list counts as 0 products. For example, three products give af_quantity 3.
        values.put("af_quantity", products == null ? 0 : products.size());
        values.put("variant", variant);
        manager().logEvent("af_list_view", values);
    }

    public void trackRemoveItem(String productId) {
        Map<String, Object> values = new HashMap<>();
        values.put("af_content_id", productId);
        manager().logEvent("remove_from_cart", values);
    }

    public void trackRelatedView(String productId) {
        Map<String, Object> values = new HashMap<>();
        values.put("af_content_id", productId);
        manager().logEvent("related_view", values);
    }

    /**
     * Sets the AppsFlyer customer user id to null so later events are not tied to the signed-out
     * user.
     */
    public void onLogout(String userId) {
        com.appsflyer.AppsFlyerLib.getInstance().setCustomerUserId(null);
    }
}
