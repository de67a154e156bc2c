/*
 * Turns a collection of KlarnaProduct values into a "component" analytics payload whose single
 * "products" entry joins each product's value with commas, and is empty if there are none.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload.general

import com.klarna.mobile.sdk.api.KlarnaProduct
import com.klarna.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class MultiComponentEnabledProductsSetPayload(
    val products: Collection<KlarnaProduct>,
) : AnalyticsPayload {
    override val type: String
        get() = "component"

    override fun payload(): Map<String, String> {
        return mapOf(
            "products" to products.joinToString(",") { it.value }
        )
    }
}
