/*
 * Reports the grant type and redirect URI of a sign-in token exchange request as an analytics
 * payload, with both fields passed through toMap as they are, nulls included.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload.signin

import com.klarna.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

data class SignInTokenExchangeRequestPayload(
    private val grantType: String?,
    private val redirectUri: String?,
) : AnalyticsPayload {

    override val type: String = "signInTokenExchangeRequest"

    override fun toMap(): Map<String, String?> = mapOf(
        "grantType" to grantType,
        "redirectUri" to redirectUri,
    )
}
