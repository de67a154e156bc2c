/*
 * Analytics payload for the checkout category with one parameter, the view instance ID.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload.checkout

import com.klarna.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class CheckoutViewDetachedPayload(
    val viewInstanceID: String?
) : AnalyticsPayload {
    /**
     * A null instance ID is passed through as a null value.
     */
    override val params: Map<String, String?>
        get() = mapOf("instanceId" to viewInstanceID)

    override val category: String = "checkout"
}
