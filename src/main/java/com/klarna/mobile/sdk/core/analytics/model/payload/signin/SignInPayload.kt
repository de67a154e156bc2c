/*
 * Describes a sign-in as a "signIn" analytics payload made of client id, scope, market, locale,
 * redirect URI, funnel id and controller state. Either factory builds it, one from a
 * SignInSessionData and one from loose values, and payload flattens the state enum to its name.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload.signin

import com.klarna.mobile.sdk.core.analytics.model.payload.AnalyticsPayload
import com.klarna.mobile.sdk.core.signin.SignInControllerState
import com.klarna.mobile.sdk.core.signin.SignInSessionData

internal data class SignInPayload(
    val clientId: String?,
    val scope: String?,
    val market: String?,
    val locale: String?,
    val redirectUri: String?,
    val funnelId: String?,
    val state: SignInControllerState?,
) : AnalyticsPayload {
    override val type: String
        get() = "signIn"

    override fun payload(): Map<String, String?> {
        return mapOf(
            "clientId" to clientId,
            "scope" to scope,
            "market" to market,
            "locale" to locale,
            "redirectUri" to redirectUri,
            "funnelId" to funnelId,
            "state" to state?.name
        )
    }

    companion object {
        /**
         * Both arguments may be null. With null data, all six session fields are null, while the
         * state is still recorded.
         */
        fun createFromSessionData(data: SignInSessionData?, state: SignInControllerState?): SignInPayload {
            val clientId = data?.clientId
            val scope = data?.scope
            val market = data?.market
            val locale = data?.locale
            val redirectUri = data?.redirectUri
            val funnelId = data?.funnelId
            return SignInPayload(clientId, scope, market, locale, redirectUri, funnelId, state)
        }


        /**
         * Takes the same seven values in constructor order, for callers that have no
         * SignInSessionData.
         */
        fun create(
            clientId: String?,
            scope: String?,
            market: String?,
            locale: String?,
            redirectUri: String?,
            funnelId: String?,
            state: SignInControllerState?
        ): SignInPayload {
            return SignInPayload(clientId, scope, market, locale, redirectUri, funnelId, state)
        }
    }
}
