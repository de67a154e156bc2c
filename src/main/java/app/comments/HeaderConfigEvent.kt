package app.comments

/**
 * Navigation header settings sent by the web page: title text or image, which right-hand icons
 * show, and the share and live-chat details.
 */
data class HeaderConfigEvent(
    val headerBarText: String?,
    val headerBarImg: String?,
    val rightCloseIcon: Boolean,
    val rightCartIcon: Boolean,
    val rightShareIcon: Boolean,
    val rightLiveChatIcon: Boolean,
    val shareImg: String?,
    val shareText: String?,
    val shareUrl: String?,
    val sharePageSource: String?,
    val liveChatPageSource: String?
)
