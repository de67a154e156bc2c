/*
 * Sign-in error data class; params defaults to an empty map and is passed with the other fields to
 * KlarnaMobileSDKError.
 */
package com.klarna.mobile.sdk.api.signin

import com.klarna.mobile.sdk.KlarnaMobileSDKError

data class KlarnaSignInError(
    override val name: String,
    override val message: String,
    override val isFatal: Boolean,
    override val sessionId: String?,
    override val params: Map<String, Any> = mapOf()
) : KlarnaMobileSDKError(name, message, isFatal, sessionId, params) {

    companion object
}
