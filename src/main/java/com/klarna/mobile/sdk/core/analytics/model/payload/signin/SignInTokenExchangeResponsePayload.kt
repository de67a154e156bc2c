/*
 * Describes a sign-in token exchange response for analytics by keeping only its token type, scope
 * and expiry, each as a string.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload.signin

import com.klarna.mobile.sdk.api.signin.model.KlarnaSignInToken
import com.klarna.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

data class SignInTokenExchangeResponsePayload(
    private val tokenType: String?,
    private val scope: String?,
    private val expiresIn: String?,
) : AnalyticsPayload {

    override val type: String = "signInTokenExchangeResponse"

    override fun toMap(): Map<String, String?> = mapOf(
        "tokenType" to tokenType,
        "scope" to scope,
        "expiresIn" to expiresIn,
    )

    companion object {

        // A null token gives a payload whose three fields are all null. No other field of the
        // token is read.
        fun forToken(tokenResponse: KlarnaSignInToken?): SignInTokenExchangeResponsePayload {
            return SignInTokenExchangeResponsePayload(
                tokenType = tokenResponse?.tokenType,
                scope = tokenResponse?.scope,
                expiresIn = tokenResponse?.expiresIn,
            )
        }
    }
}
