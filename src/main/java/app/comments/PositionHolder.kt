/*
 * Mutable box for a non-null Int position; as a plain class it compares by identity.
 */
package app.comments

class PositionHolder (
    var position: Int
)
