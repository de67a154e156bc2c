/*
 * Analytics payload in the checkout category that reports a single view instance ID.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload.checkout

import com.klarna.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class CheckoutApiSetSnippetPayload(
    val viewInstanceID: String?
) : AnalyticsPayload {
    /**
     * A null ID stays as a null value under "instanceId".
     */
    override val params: Map<String, String?>
        get() = mapOf("instanceId" to viewInstanceID)

    override val category: String = "checkout"
}
