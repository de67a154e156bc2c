package app.comments

/**
 * The right-hand header icon the web page asks for, by type ("1" none, "2" close, "3" cart).
 */
data class NavigationItemEvent(val iconType: String?)
