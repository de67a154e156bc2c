/*
 * Immutable value pairing a Boolean state with an optional cart id; equality compares both fields.
 */
package app.comments

data class CartChosenEvent(val state: Boolean, val cartIdStr: String?)
