/*
 * Builds an analytics payload of type "signInIdToken" from a sign-in ID token. The companion
 * create reads audience, issuer, expiry and auth time, and turns each into a string or null.
 * payload() then hands the four values back as a map whose keys are always present, even when
 * null.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload.signin

import com.klarna.mobile.sdk.core.analytics.model.payload.AnalyticsPayload
import com.klarna.mobile.sdk.core.io.signin.model.SignInIdToken

internal data class SignInIdTokenPayload(
    val audience: String?,
    val issuer: String?,
    val expiresIn: String?,
    val authTime: String?
) : AnalyticsPayload {
    override val type: String
        get() = "signInIdToken"

    /**
     * Values pass through unchanged, since create has already turned them into strings.
     */
    override fun payload(): Map<String, String?> {
        return mapOf(
            "audience" to audience,
            "issuer" to issuer,
            "expiresIn" to expiresIn,
            "authTime" to authTime
        )
    }

    companion object {
        /**
         * A null token gives a payload with all fields null.
         */
        fun create(idToken: SignInIdToken?): SignInIdTokenPayload {
            // Audiences collapse into one comma-separated string, e.g. "a" and "b" become "a,b".
            val audience = idToken?.audienceList()?.joinToString(",")
            val issuer = idToken?.issuer
            val expiresIn = idToken?.expiresIn?.toString()
            val authTime = idToken?.authTime?.toString()
            return SignInIdTokenPayload(audience, issuer, expiresIn, authTime)
        }
    }
}
