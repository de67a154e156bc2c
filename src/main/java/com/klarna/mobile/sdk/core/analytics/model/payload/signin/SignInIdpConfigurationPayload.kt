/*
 * Reports an identity-provider configuration as a "signInIdpConfiguration" analytics payload of
 * four nullable strings. createFromEndpoint fills only the configuration endpoint and leaves the
 * other three null. createFromConfiguration also copies the authorization endpoint, token endpoint
 * and issuer from a SignInConfiguration.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload.signin

import com.klarna.mobile.sdk.core.analytics.model.payload.AnalyticsPayload
import com.klarna.mobile.sdk.core.io.signin.model.SignInConfiguration

internal data class SignInIdpConfigurationPayload(
    val configurationEndpoint: String?,
    val authEndpoint: String?,
    val tokenEndpoint: String?,
    val issuer: String?
) : AnalyticsPayload {
    override val type: String
        get() = "signInIdpConfiguration"

    override fun payload(): Map<String, String?> {
        return mapOf(
            "configurationEndpoint" to configurationEndpoint,
            "authEndpoint" to authEndpoint,
            "tokenEndpoint" to tokenEndpoint,
            "issuer" to issuer
        )
    }

    companion object {
        fun createFromEndpoint(configurationEndpoint: String?): SignInIdpConfigurationPayload {
            return SignInIdpConfigurationPayload(configurationEndpoint, null, null, null)
        }


        /**
         * A null configuration gives the same payload as createFromEndpoint. The configuration's
         * authorizationEndpoint is reported under the key authEndpoint.
         */
        fun createFromConfiguration(
            configurationEndpoint: String?,
            configuration: SignInConfiguration?
        ): SignInIdpConfigurationPayload {
            val integrationConfigurationEndpoint = configurationEndpoint
            val authEndpoint = configuration?.authorizationEndpoint
            val tokenEndpoint = configuration?.tokenEndpoint
            val issuer = configuration?.issuer
            return SignInIdpConfigurationPayload(integrationConfigurationEndpoint, authEndpoint, tokenEndpoint, issuer)
        }
    }
}
