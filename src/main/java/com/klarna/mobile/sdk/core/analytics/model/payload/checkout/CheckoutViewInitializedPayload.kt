/*
 * Checkout analytics payload with three parameters: the return URL, the resource endpoint name and
 * the view instance ID, all filed under the checkout category.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload.checkout

import com.klarna.mobile.sdk.api.KlarnaResourceEndpoint
import com.klarna.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class CheckoutViewInitializedPayload(
    val returnURL: String?,
    val resourceEndpoint: KlarnaResourceEndpoint,
    val viewInstanceID: String?
) : AnalyticsPayload {
    override val params: Map<String, String?>
        get() = mapOf(
            "returnUrl" to returnURL,
            "resourceEndpoint" to resourceEndpoint.name,
            "instanceId" to viewInstanceID
        )

    override val category: String = "checkout"
}
