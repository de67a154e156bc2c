package app.comments

/**
 * Asks the screen whose hashCode() equals targetHashCode to close itself.
 */
data class CloseHashCodeEvent(val targetHashCode: Int)
