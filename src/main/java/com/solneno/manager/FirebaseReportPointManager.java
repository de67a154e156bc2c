/*
 * Builds Firebase Analytics events for browsing, home collection clicks, cart, checkout, purchase,
 * wishlist, search, login and sign-up. init stores the FirebaseAnalytics instance that every other
 * method uses, so init must run before any of them. The commerce methods share one pattern: each
 * product becomes its own Bundle, those bundles go into a Bundle[] under Param.ITEMS, and the
 * event bundle gets the currency from MMKVSettingHelper plus a numeric VALUE parsed from a price
 * string. getConsentStatus writes a yes/no flag into CiderGlobalManager, and setGoogleConsent
 * forwards consent choices to the SDK.
 */
package com.solneno.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.solneno.base.CiderGlobalManager;
import com.solneno.ui.bean.AdsStrategyBean;
import com.solneno.ui.bean.CartItemListBean;
import com.solneno.ui.bean.CollectionItemsBean;
import com.solneno.ui.bean.ItemListBean;
import com.solneno.ui.bean.OrderFeeListBean;
import com.solneno.ui.bean.kt.Product;
import com.solneno.ui.bean.kt.ProductDetailBeanV2;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import app.util2.AppUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 谷歌上报工具类
 */
public class FirebaseReportPointManager {

    /**
     * Null until init runs. Every report method dereferences it without a null check.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private volatile static FirebaseReportPointManager instance;

    private FirebaseReportPointManager() {

    }

    public static FirebaseReportPointManager getInstance() {
        if (instance == null) {
            synchronized (FirebaseReportPointManager.class) {
                if (instance == null) {
                    instance = new FirebaseReportPointManager();
                }
            }
        }
        return instance;
    }


    //获取当前用户隐私授权状态
    public void getConsentStatus() {
        // Consent is judged from the app instance id task. A failed task or a null id sets
        // GOOGLE_CONSENT to "no", and any non-null id sets it to "yes". The flag is written in the
        // callback, so code that reads it right after this call can still see the old value.
        mFirebaseAnalytics.getAppInstanceId().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful() || task.getResult() == null) {//  rejected 或者 denied  no
                    CiderGlobalManager.getInstance().GOOGLE_CONSENT = "no";
                } else {//accepted 或者 granted   yes
                    CiderGlobalManager.getInstance().GOOGLE_CONSENT = "yes";
                }
            }
        });
    }

    public void init(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * 从ui设置中获取谷歌隐私权限设置状态后，回调设置
     */
    public void setGoogleConsent(Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> setting) {
        // The map from the UI settings is forwarded unchanged, and init must have run first.
        mFirebaseAnalytics.setConsent(setting);
    }

    /**
     * 列表item展示上报 view_item_list
     */
    public void reportProductExposure(ArrayList<Map<String, Object>> arrayList) {
        // A null or empty list logs nothing.
        if (arrayList == null || arrayList.size() == 0) return;

        List<Bundle> list = new ArrayList<>();
        for (Map<String, Object> map :
                arrayList) {
            Bundle itemParam = new Bundle();
            // A field is copied only when its key is present in the map. Every value goes through
            // String.valueOf, so a key mapped to null is sent as the text "null", and a numeric
            // index such as 3 is sent as "3".
            if (map.containsKey("spu")) {
                itemParam.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(map.get("spu")));
            }
            if (map.containsKey("itemName")) {
                itemParam.putString(FirebaseAnalytics.Param.ITEM_NAME, String.valueOf(map.get("itemName")));
            }
            if (map.containsKey("itemIndex")) {
                itemParam.putString(FirebaseAnalytics.Param.INDEX, String.valueOf(map.get("itemIndex")));
            }
            if (map.containsKey("listTitle")) {
                itemParam.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, String.valueOf(map.get("listTitle")));
            }
            if (map.containsKey("price")){
                itemParam.putString(FirebaseAnalytics.Param.PRICE, String.valueOf(map.get("price")));
            }
            if (map.containsKey("collectionId")) {
                itemParam.putString(FirebaseAnalytics.Param.ITEM_LIST_ID, String.valueOf(map.get("collectionId")));
            }
            // These three fixed fields are added to every item, whatever the map contains.
            itemParam.putString(FirebaseAnalytics.Param.PROMOTION_ID, "discount_0"); //优惠券代码
            itemParam.putString(FirebaseAnalytics.Param.ITEM_BRAND, "Cider");
            itemParam.putString(FirebaseAnalytics.Param.PROMOTION_NAME, "");  // 可传空

            list.add(itemParam);
        }

        if (list.size() == 0) return;
        // putParcelableArray needs an array, so the list is copied into a Bundle[] of the same
        // length.
        Bundle[] itemBundle = new Bundle[list.size()];
        for (int i = 0; i < itemBundle.length; i++) {
            itemBundle[i] = list.get(i);
        }

        Bundle par = new Bundle();
        par.putParcelableArray(FirebaseAnalytics.Param.ITEMS, itemBundle);
        par.putString(FirebaseAnalytics.Param.CURRENCY, MMKVSettingHelper.getInstance().getCurrency());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, par);

    }

    /**
     * 商品详情上报 view_item
     */
    public void reportProductDetail(ProductDetailBeanV2 detailBean, String strPrice, String strPurePrice, String strItemId, String strCollectionName, String strCollectionId, int displayCount) {

        // detailBean must be non-null. The item's PRICE is the raw strPrice text, while the event
        // VALUE is parsed from the separate strPurePrice argument.
        Bundle itemParam = new Bundle();
        Bundle dataParam = new Bundle();
        itemParam.putInt(FirebaseAnalytics.Param.QUANTITY, 1);
        itemParam.putString(FirebaseAnalytics.Param.ITEM_NAME, detailBean.getProductName());
        itemParam.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, strCollectionName);
        itemParam.putString(FirebaseAnalytics.Param.ITEM_LIST_ID, strCollectionId);
        itemParam.putLong(FirebaseAnalytics.Param.INDEX,displayCount);
        itemParam.putString(FirebaseAnalytics.Param.PRICE, strPrice);


        // A null, empty or unparseable strPurePrice gives a VALUE of 0.0. For example, "19.99"
        // gives 19.99 and "$19.99" gives 0.0.
        double price = 0.00;
        if (!TextUtils.isEmpty(strPurePrice)){
            try {
                price = Double.parseDouble(strPurePrice);
            }catch (Exception e){
                price = 0.00f;
            }
        }

        dataParam.putDouble(FirebaseAnalytics.Param.VALUE, price);

        itemParam.putString(FirebaseAnalytics.Param.ITEM_ID, strItemId);
        dataParam.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Bundle[]{itemParam});
        dataParam.putString(FirebaseAnalytics.Param.CURRENCY, MMKVSettingHelper.getInstance().getCurrency());
        dataParam.putString(FirebaseAnalytics.Param.ITEM_BRAND, "Cider");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, dataParam);
    }

    /**
     * home页面collection 点击事件 home_collection_view
     */
    public void reportHomeCollectionView(CollectionItemsBean item, ItemListBean groupTop) {
        // Both beans are required, and a null one drops the event. The parameter names here are
        // custom strings, not Firebase Param constants.
        if (item == null || groupTop == null) return;
        Bundle param = new Bundle();
        param.putString("linkUrl", item.linkUrl);
        param.putString("itemType", String.valueOf(groupTop.itemType));
        param.putString("home_type_id", groupTop.typeId);
        param.putString("home_type_name", groupTop.title);
        param.putInt("location_id", item.sort);  //轮播myReport配置的sort字段
        mFirebaseAnalytics.logEvent("home_collection_view", param);
    }

    /**
     * 购买成功上报  Purchase
     */
    public void reportPurchase(List<CartItemListBean> affiliation, String orderId, List<OrderFeeListBean> feeBeanList, String couponCode, AdsStrategyBean adsStrategyBean) {

        //items参数需要用数组包一下
        List<Bundle> list = new ArrayList<>();
        // A null or empty cart still logs the purchase, with an empty ITEMS array.
        if (affiliation != null && affiliation.size() > 0) {
            for (CartItemListBean item :
                    affiliation) {
                Bundle product1 = new Bundle();
                product1.putString(FirebaseAnalytics.Param.ITEM_VARIANT, item.skuCode);
                product1.putString(FirebaseAnalytics.Param.ITEM_ID, item.spuCode);
                product1.putString(FirebaseAnalytics.Param.ITEM_NAME, item.productName);
                product1.putString(FirebaseAnalytics.Param.PRICE, item.purePrice);
                // itemNum must parse as an int. Otherwise Integer.valueOf throws
                // NumberFormatException, which leaves the method before any event is logged.
                product1.putInt(FirebaseAnalytics.Param.QUANTITY, Integer.valueOf(item.itemNum).intValue());
                product1.putString(FirebaseAnalytics.Param.CURRENCY, MMKVSettingHelper.getInstance().getCurrency());
                product1.putString(FirebaseAnalytics.Param.ITEM_BRAND, "Cider");
                list.add(product1);
            }
        }
        Bundle[] mParcelableArray = new Bundle[list.size()];
        for (int i = 0; i < mParcelableArray.length; i++) {
            mParcelableArray[i] = list.get(i);
        }

        Bundle params = new Bundle();
        params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, mParcelableArray);
        params.putString(FirebaseAnalytics.Param.CURRENCY, MMKVSettingHelper.getInstance().getCurrency());
        params.putString(FirebaseAnalytics.Param.COUPON, couponCode);
        params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, orderId);

        // The fee lines are matched by numeric type, and each pureAmount must parse as a double. A
        // later line of the same type overwrites an earlier one. With no type 6 line the event has
        // no VALUE, and with no type 7 line it has no TAX.
        if (feeBeanList != null && feeBeanList.size() > 0) {
            double shipping = 0.00, discount = 0.00;
            for (OrderFeeListBean feeBean : feeBeanList) {
                // 3: 运费
                if (3 == feeBean.type) {
                    shipping = Double.valueOf(feeBean.pureAmount);
                }
                // 4: 运费折扣
                if (4 == feeBean.type) {
                    discount = Double.valueOf(feeBean.pureAmount);
                }
                // 7: 税费
                if (7 == feeBean.type) {
                    params.putDouble(FirebaseAnalytics.Param.TAX, Double.valueOf(feeBean.pureAmount));
                }
                // 6: 订单总额
                if (6 == feeBean.type) {
                    double totalAmount = Double.valueOf(feeBean.pureAmount);
                    // 接入倍率
                    if (adsStrategyBean != null && adsStrategyBean.reportPlatformToStrategy != null && adsStrategyBean.reportPlatformToStrategy.Firebase != null) {
                        double weight = adsStrategyBean.reportPlatformToStrategy.Firebase.weight;
                        // For example, a total of 100.0 with a Firebase weight of 0.8 reports a
                        // VALUE of 80.0. A weight of 0 or less keeps 100.0.
                        if (weight > 0) {
                            totalAmount *= weight;
                        }
                    }
                    params.putDouble(FirebaseAnalytics.Param.VALUE, totalAmount);
                }
            }
            // SHIPPING is the shipping fee minus its discount. For example, type 3 at 8.00 and
            // type 4 at 8.00 gives 0.0. It is set whenever any fee line exists, and it is 0.0 when
            // neither type is present.
            params.putDouble(FirebaseAnalytics.Param.SHIPPING, shipping - discount);
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params);

    }

    /**
     * 结算页面上报 begin_checkout
     */
    public void reportBeginCheckoutNewEvent(ArrayList<Product> checkoutList,String totalPrice) {

        // When AppUtils.notEmpty rejects the list, no begin_checkout event is sent.
        if (!AppUtils.notEmpty(checkoutList)) return;

        //items参数需要用数组包一下
        List<Bundle> bundleList = new ArrayList<>();
        for (Product item :
                checkoutList) {
            Bundle bundle = new Bundle();
            // Each Product's getters fill one bundle. getItemNum goes in as the int QUANTITY and
            // getSalePrice as the PRICE text.
            bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, item.getSkuCode());
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.getSpuCode());
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getProductName());
            bundle.putString(FirebaseAnalytics.Param.PRICE, item.getSalePrice());
            bundle.putInt(FirebaseAnalytics.Param.QUANTITY, item.getItemNum());
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, MMKVSettingHelper.getInstance().getCurrency());
            bundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, "Cider");
            bundleList.add(bundle);

        }

        if (bundleList.size() == 0) return;
        // putParcelableArray needs an array, so the bundles are copied into a Bundle[] of matching
        // size.
        Bundle[] mParcelableArray = new Bundle[bundleList.size()];
        for (int i = 0; i < mParcelableArray.length; i++) {
            mParcelableArray[i] = (Bundle) bundleList.get(i);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, mParcelableArray);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, MMKVSettingHelper.getInstance().getCurrency());
        bundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, "Cider");
        // VALUE is the parsed totalPrice argument, not a sum of the item prices. A null, empty or
        // unparseable string gives 0.0.
        double price = 0.00f;
        if (!TextUtils.isEmpty(totalPrice)){
            try {
                price = Double.valueOf(totalPrice);
            }catch (Exception e){
                price = 0.00f;
            }
        }
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, price);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);

    }

    /**
     * 点击addToCart上报
     */
    public void reportAddToCart(String itemPrice, String itemId, String itemName, String itemVariant) {
        // Reports a single item with quantity 1. PRICE keeps the raw string, while VALUE is parsed
        // from it. For example, "12.50" gives 12.5, and an empty or unparseable price gives 0.0.
        Bundle item = new Bundle();
        item.putInt(FirebaseAnalytics.Param.QUANTITY, 1);
        item.putString(FirebaseAnalytics.Param.PRICE, itemPrice);
        item.putString(FirebaseAnalytics.Param.CURRENCY, MMKVSettingHelper.getInstance().getCurrency());
        item.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        item.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        item.putString(FirebaseAnalytics.Param.ITEM_VARIANT, itemVariant);

        Bundle params = new Bundle();
        params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Bundle[]{item});
        params.putString(FirebaseAnalytics.Param.CURRENCY, MMKVSettingHelper.getInstance().getCurrency());
        params.putString(FirebaseAnalytics.Param.ITEM_BRAND, "Cider");
        double price = 0.00f;
        if (!TextUtils.isEmpty(itemPrice)){
            try {
                price = Double.valueOf(itemPrice);
            }catch (Exception e){
                price = 0.00f;
            }
        }
        params.putDouble(FirebaseAnalytics.Param.VALUE, price);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, params);
    }

    /**
     * 点击addToWishlist上报
     */
    public void reportAddToWishlist(String itemPrice, String itemId, String itemName) {
        // Uses the same layout and price parsing as reportAddToCart but sets no ITEM_VARIANT.
        Bundle item = new Bundle();
        item.putInt(FirebaseAnalytics.Param.QUANTITY, 1);
        item.putString(FirebaseAnalytics.Param.PRICE, itemPrice);
        item.putString(FirebaseAnalytics.Param.CURRENCY, MMKVSettingHelper.getInstance().getCurrency());
        item.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        item.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        Bundle params = new Bundle();
        params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Bundle[]{item});
        params.putString(FirebaseAnalytics.Param.CURRENCY, MMKVSettingHelper.getInstance().getCurrency());
        params.putString(FirebaseAnalytics.Param.ITEM_BRAND, "Cider");

        double price = 0.00f;
        if (!TextUtils.isEmpty(itemPrice)){
            try {
                price = Double.valueOf(itemPrice);
            }catch (Exception e){
                price = 0.00f;
            }
        }

        params.putDouble(FirebaseAnalytics.Param.VALUE, price);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_WISHLIST, params);
    }

    /**
     * 点击搜索上报
     * @param itemId 搜索词
     */
    public void reportSearch(String itemId) {
        // The parameter named itemId carries the search text, sent as SEARCH_TERM on the standard
        // SEARCH event.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SEARCH_TERM, itemId);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, params);
    }

    /**
     * 登录成功上报
     * @param type 登录方式
     */
    public void reportLogin(String type){
        // The sign-in method string is sent as METHOD on the standard LOGIN event.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.METHOD, type);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, params);
    }
    /**
     * 注册成功上报
     * @param type 注册方式
     */
    public void reportRegister(String type){
        // The registration method string is sent as METHOD on the standard SIGN_UP event.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.METHOD, type);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params);
    }
}
