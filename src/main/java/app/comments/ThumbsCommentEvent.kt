/*
 * Immutable value of an id, an Int isAlreadyThumbsUp and a thumbsUpSum.
 */
package app.comments

data class ThumbsCommentEvent (val id: Long, val isAlreadyThumbsUp: Int, val thumbsUpSum: Int)
