package events

/**
 * Result of a submitted cash-on-delivery verification code, the answer to SubmitCodeEvent.
 */
data class ReportHelper(val success: Boolean) {
    fun isSuccess(): Boolean = success
}
