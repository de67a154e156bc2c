package app.comments

/**
 * Posted on a main tab click: true for the wish-list tab, false for any other tab.
 */
data class TabSwitchEvent(val isWishlistTab: Boolean)
