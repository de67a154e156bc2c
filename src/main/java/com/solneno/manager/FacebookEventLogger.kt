/*
 * Reports shopping events (adding to a wishlist or cart, viewing a product, starting checkout and
 * purchasing) to Facebook App Events. Each method returns silently on a null context, fills a
 * Bundle with content type, content id or a JSON content list, the currency stored in
 * MMKVSettingHelper and an item count, and then logs through a fresh AppEventsLogger.
 * Single-product events always count one item and take their value from
 * ProductApi.parsePriceToFloat. Multi-product events sum quantities and use that sum to choose
 * between a single content id and a product group. No state is kept between calls.
 */
package com.solneno.manager

import android.content.Context
import android.os.Bundle

import com.solneno.network.ProductApi
import com.solneno.ui.bean.AdsStrategyBean
import com.solneno.ui.bean.CartItemListBean
import com.solneno.ui.bean.request.ProductData
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.math.BigDecimal
import java.util.Currency

import app.util.SafeValues
import app.util2.AppUtils
import app.util2.Logger2

class FacebookEventLogger {

    companion object {

        /**
         * Logs the parsed price as the event value. The productId is stored unchanged, even when
         * it is null.
         */
        @JvmStatic
        fun logAddToWishlist(context: Context?, productId: String?, price: String?) {
            if (context == null) {
                return
            }

            val params = Bundle().apply {
                putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product")
                putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, productId)
                putString(AppEventsConstants.EVENT_PARAM_CURRENCY, MMKVSettingHelper.getInstance().currency)
                putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1)
            }

            AppEventsLogger.newLogger(context).logEvent(
                AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST,
                ProductApi.parsePriceToFloat(price).toDouble(),
                params
            )
        }

        /**
         * Returns without logging when the list is empty. The value is the sum of each sale price
         * times its quantity: "10.5" × 2 plus "3" × 1 gives 24.0, with a total count of 3.
         */
        fun sendInitiatedCheckout(context: Context?, list: List<ProductData>) {
            if (context == null || list.isEmpty()) {
                return
            }

            val contentArr = JsonArray()
            var totalPrice = 0.0
            var totalCount = 0
            list.forEach { product ->
                val item = JsonObject()
                totalCount += product.productQuantity
                totalPrice += ProductApi.parsePriceToFloat(product.salePrice).toDouble() * product.productQuantity
                try {
                    item.addProperty("quantity", product.productQuantity)  // Quantity
                    item.addProperty("id", product.productId)
                } catch (e: Exception) {
                    Logger2.logError(e.message)
                }

                contentArr.add(item)
            }
            val params = Bundle().apply {
                // The branch is chosen by the summed quantity, not by the list size. One product
                // with quantity 2 gives a count of 2, so it is sent as a product_group with the
                // JSON array.
                if (totalCount == 1) {
                    putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, list[0].productId.toString())
                    putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product")
                } else {
                    putString(AppEventsConstants.EVENT_PARAM_CONTENT, contentArr.toString())
                    putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product_group")
                }
                putString(AppEventsConstants.EVENT_PARAM_CURRENCY, MMKVSettingHelper.getInstance().currency)
                putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, totalCount)
            }

            AppEventsLogger.newLogger(context).logEvent(
                AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT,
                totalPrice,
                params
            )
        }

        /**
         * Follows the same pattern as logAddToWishlist and differs only in the event name.
         */
        @JvmStatic
        fun logAddToCart(context: Context?, productId: String?, price: String?) {
            if (context == null) {
                return
            }

            val params = Bundle().apply {
                putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product")
                putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, productId)
                putString(AppEventsConstants.EVENT_PARAM_CURRENCY, MMKVSettingHelper.getInstance().currency)
                putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1)
            }

            AppEventsLogger.newLogger(context).logEvent(
                AppEventsConstants.EVENT_NAME_ADDED_TO_CART,
                ProductApi.parsePriceToFloat(price).toDouble(),
                params
            )
        }

        /**
         * Records a product view with a count of one and the parsed price as its value.
         */
        fun sendContentView(context: Context?, productId: String?, price: String?) {
            if (context == null) {
                return
            }

            val params = Bundle().apply {
                putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product")
                putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, productId)
                putString(AppEventsConstants.EVENT_PARAM_CURRENCY, MMKVSettingHelper.getInstance().currency)
                putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1)
            }

            AppEventsLogger.newLogger(context).logEvent(
                AppEventsConstants.EVENT_NAME_VIEWED_CONTENT,
                ProductApi.parsePriceToFloat(price).toDouble(),
                params
            )
        }

        /**
         * A null productList leaves the count at 0 and the array empty, so the event falls into
         * the product_group branch. The value is sent through logPurchase as a BigDecimal.
         */
        @JvmStatic
        fun sendPurchase(context: Context?, productList: List<CartItemListBean>?, orderId: String?, totalPrice: String?, adsStrategyBean: AdsStrategyBean?) {
            if (context == null) {
                return
            }

            val contentArr = JsonArray()
            var totalCount = 0
            productList?.forEach {
                val item = JsonObject()
                // A non-numeric itemNum adds 0 to the count, but the raw string is still written
                // as the JSON quantity.
                val itemCount = if (AppUtils.isNumber(it.itemNum)) {
                    it.itemNum.toInt()
                } else {
                    0
                }
                totalCount += itemCount
                try {
                    item.addProperty("quantity", it.itemNum)  // Quantity
                    item.addProperty("id", it.productId)
                } catch (e: Exception) {
                    Logger2.logError(e.message)
                }

                contentArr.add(item)
            }

            val price = if (totalPrice.isNullOrEmpty()) 0.0 else totalPrice.toDouble()
            // 回传预估金额处理
            val carrierWeight = if (adsStrategyBean?.reportPlatformToStrategy?.AF != null) {
                SafeValues.doubleOrZero(adsStrategyBean.reportPlatformToStrategy?.AF?.weight)
            } else {
                0.0
            }
            // The value is scaled only by a positive weight. A price of 100.0 with weight 0.8
            // reports 80.0. A missing AF entry or a weight of 0 keeps 100.0.
            val adjustedPrice = if (carrierWeight > 0) {
                price * carrierWeight
            } else {
                price
            }

            val params = Bundle().apply {
                putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, orderId)
                // A count of exactly one takes the id of the first list entry.
                if (totalCount == 1) {
                    putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, productList?.getOrNull(0)?.productId.toString())
                    putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product")
                } else {
                    putString(AppEventsConstants.EVENT_PARAM_CONTENT, contentArr.toString())
                    putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product_group")
                }
                putString(AppEventsConstants.EVENT_PARAM_CURRENCY, MMKVSettingHelper.getInstance().currency)
                putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, totalCount)
            }

            // The Currency is built from the same stored code that is put in the params, so both
            // always agree.
            AppEventsLogger.newLogger(context).logPurchase(
                BigDecimal.valueOf(adjustedPrice),
                Currency.getInstance(MMKVSettingHelper.getInstance().currency),
                params
            )
        }
    }
}
