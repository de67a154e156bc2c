package app.comments

/**
 * A navigation item the web page clicked, by type.
 */
data class NavigationItemEvent(val navigationItemType: String?)
