package app.urlpattern

/**
 * Only ':visitorId' is filled; a ':sessionId' in the pattern stays as written.
 */
internal class VisitorUrlPattern(private val pattern: String) {

    companion object {
        private const val PLACEHOLDER_VISITOR_ID = ":visitorId"
    }

    // Fills the visitor placeholder of the pattern.
    fun resolve(visitorId: String): String {
        return pattern
            .replace(PLACEHOLDER_VISITOR_ID, visitorId)
    }
}
