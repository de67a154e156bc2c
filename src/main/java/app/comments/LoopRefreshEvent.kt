package app.comments

/**
 * Shows (true) or hides (false) the home page's top notification.
 */
data class LoopRefreshEvent(val isShow: Boolean)
