/*
 * Immutable wrapper for one Int; data class equality and hashing use only it.
 */
package app.comments

data class ClosePdpEvent(val hashCode:Int)
