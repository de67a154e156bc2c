package com.klarna.mobile.sdk.api.standalonewebview

import com.klarna.mobile.sdk.KlarnaMobileSDKError

/**
 * Contains error details for the standalone web view.
 */
data class KlarnaStandaloneWebViewError internal constructor(
    override val name: String,
    override val message: String,
    override val isFatal: Boolean,
    override val sessionId: String?
) : KlarnaMobileSDKError(name, message, isFatal, sessionId)
