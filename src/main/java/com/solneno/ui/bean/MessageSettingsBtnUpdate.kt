package com.solneno.ui.bean

/**
 * Answer to a message-settings switch change: whether to show the in-app message, and its text.
 */
data class MessageSettingsBtnUpdate(
    var showInappMsg: Boolean? = null,
    var inappMsgToast: String? = null
)
