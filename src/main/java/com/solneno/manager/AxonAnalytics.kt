/*
 * Sends commerce and custom events to the AppLovin Axon SDK. buildItemMap turns product fields
 * into the item map that events carry, parsing a display price into a Double. The add-to-cart
 * methods wrap items with the stored currency and pass them to trackEventWithData. Several public
 * methods only forward to trackEventWithData or trackEvent3, and handleDeepLink forwards deep
 * links to Axon.
 */
package com.solneno.manager

import android.content.Context
import android.net.Uri
import com.applovin.sdk.Axon
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.mmkv.MMKVSettingHelper

class AxonAnalytics {

    companion object {

        /**
         * Uses a HashMap, so key order is not kept, and null arguments are stored as null values.
         */
        fun buildItemMap(
            variantId: String?,
            itemId: String?,
            itemName: String?,
            priceText: String?,
            quantity: Int,
            imageUrl: String?,
            categoryId: Int
        ): Map<String, Any?> {
            return hashMapOf<String, Any?>().apply {
                put("item_variant_id", variantId)
                put("item_id", itemId)
                put("item_name", itemName)
                // The price is the first run that starts with a digit and holds digits, dots and
                // commas; the commas are dropped and the rest is parsed, so "$1,299.00" becomes
                // 1299.0. Null text, text with no digits, or a run that will not parse, such as
                // "1.2.3", gives 0.0.
                val price = priceText?.run {
                    Regex("\\d[\\d.,]*").find(this)?.value?.takeIf { it.isNotEmpty() }
                        ?.replace(",","")?.let {
                           if (it.endsWith(",")) 0.0 else try { it.toDouble() } catch (_: NumberFormatException) { 0.0 }
                        } ?: 0.0

                } ?: 0.0
                put("price", price)
                put("quantity", quantity)
                put("image_url", imageUrl)
                put("item_category_id", categoryId)
            }
        }
        /**
         * Pass a deep link to Axon, following its redirect_path if present.
         * @param uri The deep link URI to handle.
         */
        @JvmStatic
        fun handleDeepLink(uri: Uri) {

            // getQueryParameter returns the decoded value, so an encoded redirect_path is parsed
            // as its own Uri and sent in place of the original link.
            val redirectPath = uri.getQueryParameter("redirect_path")
            if (!redirectPath.isNullOrEmpty()) {
                val route = Uri.parse(redirectPath)
                Axon.getInstance().processDeepLink(route)
            } else
                Axon.getInstance().processDeepLink(uri)

        }
        @JvmStatic
        fun trackAddToCart(bean: ProductListBean) {
            // bean needs at least one style, and its first style needs at least one media item, or
            // the indexing below throws.
            val eventData: MutableMap<String, Any> = HashMap()

            eventData["currency"] = MMKVSettingHelper.getInstance().currency

            val lineItem = buildItemMap(
                variantId = "${bean.productStyle[0].styleId}",
                itemId = bean.spuCode,
                itemName = bean.productName,
                priceText = bean.productStyle[0].salePrice,
                quantity = 1,
                imageUrl = bean.productStyle[0].productMedia[0].imgUrl,
                1604
            )
            // Items go in a list even for one product, the shape the items key has in both
            // add-to-cart methods.
            val lineItems: MutableList<Any> = ArrayList()
            lineItems.add(lineItem)
            eventData["items"] = lineItems

            // Tracking event
            trackEventWithData("add_to_cart", eventData)
        }

        /**
         * event tracking
         *
         * @param eventName  Event name
         * @param eventData  Event data (key-value pair)
         */
        @JvmStatic
        fun trackEventWithData(eventName: String, eventData: Map<out String?, Any?>) {
            // The cast is unchecked: no key is inspected, so a null key would reach trackEvent
            // unchanged.
            @Suppress("UNCHECKED_CAST") Axon.getInstance().eventService.trackEvent(eventName, eventData as Map<String, Any?>)
        }

        /**
         *Track event without parameters
         *
         * @param eventName Event name
         */
        @JvmStatic
        fun trackEvent3(eventName: String) {
            Axon.getInstance().eventService.trackEvent(eventName)
        }

        // ---- The same calls under the names callers use ----

        @JvmStatic
        fun trackEvent(eventName: String, eventData: Map<out String?, Any?>) {
            // Like the other aliases below, adds no behaviour of its own.
            trackEventWithData(eventName, eventData)
        }

        @JvmStatic
        fun trackEvent(eventName: String) {
            trackEvent3(eventName)
        }

        @JvmStatic
        fun logEvent(eventName: String, eventData: Map<out String?, Any?>) {
            trackEventWithData(eventName, eventData)
        }

        @JvmStatic
        fun trackEventWithParams(eventName: String, eventData: Map<out String?, Any?>) {
            trackEventWithData(eventName, eventData)
        }

        @JvmStatic
        fun buildItem(
            variantId: String?, itemId: String?, itemName: String?, priceText: String?, quantity: Int,
            imageUrl: String?, categoryId: Int
        ): Map<String, Any?> = buildItemMap(variantId, itemId, itemName, priceText, quantity, imageUrl, categoryId)

        /** add_to_cart with the one item, as trackAddToCart sends it for a list product. */
        @JvmStatic
        fun reportAddToCart(context: Context?, productId: String?, priceText: String?) {
            val item = buildItemMap(null, productId, null, priceText, 1, null, 0)
            val eventData: MutableMap<String, Any?> = HashMap()
            eventData["currency"] = MMKVSettingHelper.getInstance().currency
            eventData["items"] = listOf(item)
            // value repeats the parsed item price, which is 0.0 when priceText could not be
            // parsed.
            eventData["value"] = item["price"]
            trackEventWithData("add_to_cart", eventData)
        }
    }

}
