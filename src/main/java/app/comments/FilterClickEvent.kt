package app.comments

/**
 * A click on a filter of the activity page's tab bar; position is the drop-down tab to open.
 */
data class FilterClickEvent(val position: Int) {
    fun tabIndex(): Int = position
}
