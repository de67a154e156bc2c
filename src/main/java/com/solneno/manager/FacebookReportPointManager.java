/*
 * Sends a purchase event to the Facebook App Events SDK when an order is finished. reportPurchase
 * sums the item quantities, serializes each cart line into a Gson JSON array, and optionally
 * scales the paid amount by a strategy weight. It then logs the amount with the order id, the
 * event id and the currency read from MMKVSettingHelper. The class keeps no state apart from its
 * lazily created singleton.
 */
package com.solneno.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.solneno.ui.bean.AdsStrategyBean;
import com.solneno.ui.bean.CartItemListBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import app.util2.AppUtils;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

public class FacebookReportPointManager {

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private volatile static FacebookReportPointManager instance;

    private FacebookReportPointManager() {

    }

    public static FacebookReportPointManager getInstance() {
        if (instance == null) {
            synchronized (FacebookReportPointManager.class) {
                if (instance == null) {
                    instance = new FacebookReportPointManager();
                }
            }
        }
        return instance;
    }


    /**
     * @param list            商品列表信息
     * @param orderId         订单ID
     * @param totalAmount     实付金额
     * @param adsStrategyBean 上报倍率
     */
    public void reportPurchase(Context context, String eventId, List<CartItemListBean> list, String orderId, String totalAmount, AdsStrategyBean adsStrategyBean) {
        // An AppEventsLogger cannot be built without a context, so the event is dropped.
        if (context == null) {
            return;
        }
        int quantity = 0;
        JsonArray contents = new JsonArray();
        if (list != null && list.size() > 0) {
            for (CartItemListBean itemListBean :
                    list) {
                JsonObject contentItem = new JsonObject();

                // Item counts that are not numeric add nothing. For example, itemNum values "2",
                // "x" and "3" give a quantity of 5.
                quantity += AppUtils.isNumeric(itemListBean.itemNum) ? Integer.parseInt(itemListBean.itemNum) : 0;

                // Long.valueOf throws on a productId that is not numeric. The catch keeps the loop
                // running and the item is still added, and because id is the last property set,
                // the item keeps every other field.
                try {
                    contentItem.addProperty("productName", itemListBean.productName);
                    contentItem.addProperty("itemNum", itemListBean.itemNum);
                    contentItem.addProperty("salePrice", itemListBean.purePrice);
                    contentItem.addProperty("currency", MMKVSettingHelper.getInstance().getCurrency());
                    contentItem.addProperty("skuStyleName", itemListBean.skuStyleName);
                    contentItem.addProperty("id", Long.valueOf(itemListBean.productId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                contents.add(contentItem);
            }
        }

        double fbTotalAmount = 0.0;
        // A null or empty totalAmount is reported as 0.0.
        if (!TextUtils.isEmpty(totalAmount))
            fbTotalAmount = Double.parseDouble(totalAmount);

        // 上报倍率
        if (adsStrategyBean != null && adsStrategyBean.reportPlatformToStrategy != null && adsStrategyBean.reportPlatformToStrategy.AF != null) {
            double weight = adsStrategyBean.reportPlatformToStrategy.AF.weight;
            // The weight comes from the AF entry of the strategy. A weight of zero or below leaves
            // the amount unchanged. For example, totalAmount "40" with weight 1.5 reports 60.0.
            if (weight > 0) {
                fbTotalAmount *= weight;
            }
        }

        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle params = new Bundle();

        params.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, orderId);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product_group");
        params.putString(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, String.valueOf(quantity));
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, contents.toString());
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, MMKVSettingHelper.getInstance().getCurrency());
        params.putString("event_id", eventId);
        // The amount goes through BigDecimal.valueOf(double). Currency.getInstance needs the
        // stored currency to be an ISO 4217 code, and the same code is also put into the params
        // bundle.
        logger.logPurchase(BigDecimal.valueOf(fbTotalAmount), Currency.getInstance(MMKVSettingHelper.getInstance().getCurrency()), params);
    }

}
