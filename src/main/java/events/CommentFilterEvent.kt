package events

/**
 * The comment filters chosen on the comment list screen: keyword holds the size filter and
 * searchTag the colour filter; both empty means unfiltered.
 */
data class CommentFilterEvent(val keyword: String?, val searchTag: String?)
