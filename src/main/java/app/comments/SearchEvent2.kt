package app.comments

/**
 * The search text to show in the search box.
 */
data class SearchEvent2(val text: String?)
