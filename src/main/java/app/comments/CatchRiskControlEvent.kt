/*
 * Immutable value carrying a Long code and a message; equality compares both fields.
 */
package app.comments

data class CatchRiskControlEvent(val code: Long, val msg:String)
