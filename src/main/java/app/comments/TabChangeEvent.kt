package app.comments

/**
 * A tab chosen in the activity page's tab bar.
 */
data class TabChangeEvent(val tabPosition: Int)
