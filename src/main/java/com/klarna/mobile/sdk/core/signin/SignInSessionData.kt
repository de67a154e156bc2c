/*
 * Holds the parameters of one sign-in session. create fills nonce and state with fresh random
 * values, turned into strings, and normalizes the scope. codeVerifier starts as null and is the
 * only mutable field, so it is set later on the same instance.
 */
package com.klarna.mobile.sdk.core.signin

import com.klarna.mobile.sdk.core.util.RandomUtil

/**
 * codeVerifier is a var but still takes part in the data class equals and hashCode. Changing it
 * after the object is stored in a hash-based collection changes its hash.
 */
internal data class SignInSessionData(
    val clientId: String?,
    val scope: String?,
    val market: String?,
    val locale: String?,
    val redirectUri: String?,
    val funnelId: String?,
    val nonce: String?,
    val state: String?,
    var codeVerifier: String?,
) {

    companion object {
        fun create(
            clientId: String?,
            scope: String?,
            market: String?,
            locale: String?,
            redirectUri: String?,
            funnelId: String?,
        ) = SignInSessionData(
            clientId = clientId,
            scope = normalizeScope(scope),
            market = market,
            locale = locale,
            redirectUri = redirectUri,
            funnelId = funnelId,
            nonce = RandomUtil.generateRandom().toString(),
            state = RandomUtil.generateRandom().toString(),
            codeVerifier = null,
        )

        /**
         * The result always contains openid. Null or blank input gives "openid", and "profile "
         * becomes "profile openid". Input that already contains the openid scope is only trimmed.
         */
        fun normalizeScope(scope: String?): String {
            // The check matches exact tokens and is case-sensitive. "openidx" becomes "openidx
            // openid", "OpenID" becomes "OpenID openid", and inner whitespace in the input is kept
            // as it is.
            val input = scope ?: ""
            if (input.isBlank()) {
                return "openid"
            }

            return if (input.trim().split(Regex("\\s+")).contains("openid")) {
                input.trim()
            } else {
                "${input.trim()} openid"
            }
        }
    }
}
