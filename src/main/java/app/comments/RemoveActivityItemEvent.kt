/*
 * Immutable value carrying one Int position; two instances are equal when their positions match.
 */
package app.comments

data class RemoveActivityItemEvent(val position: Int)
