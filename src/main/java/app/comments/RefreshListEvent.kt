package app.comments

/**
 * Asks the review and order lists to reload when isRefresh is true.
 */
data class RefreshListEvent(val isRefresh: Boolean) {
    fun shouldRefresh(): Boolean = isRefresh
}
