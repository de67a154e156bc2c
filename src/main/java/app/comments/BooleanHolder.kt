/*
 * Mutable nullable Boolean box that starts as false but also accepts null.
 */
package app.comments

class BooleanHolder (var flag : Boolean? = false)
