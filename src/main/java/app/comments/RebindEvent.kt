package app.comments

/**
 * Result of re-linking a phone or email.
 */
data class RebindEvent(val isSuccess: Boolean = false)
