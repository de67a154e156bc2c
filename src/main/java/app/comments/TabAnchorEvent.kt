/*
 * Immutable pair of an optional anchor id and a non-null tab position.
 */
package app.comments

data class TabAnchorEvent(val anchorPointId:String?, val tabPosition:Int)
