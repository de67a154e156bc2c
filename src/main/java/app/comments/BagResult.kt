package app.comments

/**
 * Result of an add-to-bag started from Flutter; a bare instance reports failure.
 */
data class BagResult(var isSuccess: Boolean = false)
