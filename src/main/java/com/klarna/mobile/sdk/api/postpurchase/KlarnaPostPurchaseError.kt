/*
 * Post-purchase error data class; status is kept only here and is not passed to
 * KlarnaMobileSDKError, unlike the other four fields.
 */
package com.klarna.mobile.sdk.api.postpurchase

import com.klarna.mobile.sdk.KlarnaMobileSDKError

data class KlarnaPostPurchaseError(
    override val name: String,
    override val message: String,
    val status: String?,
    override val isFatal: Boolean,
    override val sessionId: String?
) : KlarnaMobileSDKError(name, message, isFatal, sessionId) {

    companion object
}
