/*
 * Checkout-category analytics payload whose only parameter is the view instance ID.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload.checkout

import com.klarna.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class CheckoutViewAttachedPayload(
    val viewInstanceID: String?
) : AnalyticsPayload {
    /**
     * Rebuilt on each read; a null ID yields a null entry.
     */
    override val params: Map<String, String?>
        get() = mapOf("instanceId" to viewInstanceID)

    override val category: String = "checkout"
}
