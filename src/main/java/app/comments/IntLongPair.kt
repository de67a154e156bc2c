/*
 * Mutable holder of a nullable Int position and Long timestamp; as a plain class it compares by
 * identity.
 */
package app.comments

class IntLongPair (
    var position: Int?,
    var timestamp: Long?
)
