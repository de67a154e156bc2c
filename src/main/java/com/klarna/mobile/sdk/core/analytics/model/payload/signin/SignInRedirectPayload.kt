/*
 * Wraps the outcome of a sign-in redirect as an analytics payload with a fixed type, which toMap
 * flattens into a string map keyed by field name. The companion factories each build one kind of
 * outcome and leave the other fields null.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload.signin

import com.klarna.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

data class SignInRedirectPayload(
    private val state: String?,
    private val error: String?,
    private val errorDescription: String?,
    private val redirectUri: String?,
) : AnalyticsPayload {

    override val type: String = "signInRedirect"

    /**
     * Every key is always present: a field left null by a factory still appears with a null value
     * rather than being dropped.
     */
    override fun toMap(): Map<String, String?> = mapOf(
        "state" to state,
        "error" to error,
        "errorDescription" to errorDescription,
        "redirectUri" to redirectUri,
    )

    companion object {

        fun forState(state: String?): SignInRedirectPayload {
            return SignInRedirectPayload(
                state = state,
                error = null,
                errorDescription = null,
                redirectUri = null,
            )
        }

        // The error code and its description travel together, while the state and the redirect URI
        // stay null.
        fun forError(error: String?, errorDescription: String?): SignInRedirectPayload {
            return SignInRedirectPayload(
                state = null,
                error = error,
                errorDescription = errorDescription,
                redirectUri = null,
            )
        }

        fun forRedirectUri(redirectUri: String?): SignInRedirectPayload {
            return SignInRedirectPayload(
                state = null,
                error = null,
                errorDescription = null,
                redirectUri = redirectUri,
            )
        }
    }
}
