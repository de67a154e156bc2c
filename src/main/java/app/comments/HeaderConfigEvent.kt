package app.comments

/**
 * Navigation header settings sent by the web page: the title text or image, which right-hand icons
 * show (close, cart, share, live chat), and the share and live-chat details. The constructor takes
 * them in the order the bridge reads them.
 */
class HeaderConfigEvent(
    val title: String?,
    val titleImage: String?,
    val isShowClose: Boolean?,
    val isShowCart: Boolean?,
    val isShowShare: Boolean?,
    val isShowScheme: Boolean?,
    val shareImage: String?,
    val shareTitle: String?,
    val shareUrl: String?,
    val shareSource: String?,
    val schemeUrl: String?
)
