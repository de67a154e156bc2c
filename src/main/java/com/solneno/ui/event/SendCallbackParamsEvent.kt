/*
 * Pairs a nullable CallBackFunction with a nullable callback id string; either may be absent.
 */
package com.solneno.ui.event

import com.solneno.ui.jsbridge.CallBackFunction

data class SendCallbackParamsEvent(
        val function: CallBackFunction?,
        val callbackId: String?
)
