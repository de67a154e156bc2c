package app.comments

/**
 * Result of binding a phone or email. message is the text shown after a successful bind.
 */
data class BindEvent(val isSuccess: Boolean = false, val message: String? = "")
