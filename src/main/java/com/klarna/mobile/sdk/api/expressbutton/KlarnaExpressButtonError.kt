/*
 * Data-class error for the express button that passes all four fields on to KlarnaMobileSDKError;
 * the empty companion object allows companion extensions.
 */
package com.klarna.mobile.sdk.api.expressbutton

import com.klarna.mobile.sdk.KlarnaMobileSDKError

data class KlarnaExpressButtonError(
    override val name: String,
    override val message: String,
    override val isFatal: Boolean,
    override val sessionId: String?
) : KlarnaMobileSDKError(name, message, isFatal, sessionId) {

    companion object
}
