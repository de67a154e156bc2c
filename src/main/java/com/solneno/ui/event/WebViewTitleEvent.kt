/*
 * Carries title-bar settings for a web page: title text or image, flags for four right-side icons,
 * and share and page-source strings, all nullable and defaulting to empty or false.
 */
package com.solneno.ui.event

data class WebViewTitleEvent(
    var titleText: String? = "",
    var titleImg: String? = "",
    var showRightCloseIcon: Boolean? = false,
    var showRightCartIcon: Boolean? = false,
    var showRightShareIcon: Boolean? = false,
    var showRightLiveChatIcon: Boolean? = false,
    var shareImg: String? = "",
    var shareText: String? = "",
    var shareUrl: String? = "",
    var sharePageSource: String? = "",
    var liveChatPageSource: String? = ""
)
