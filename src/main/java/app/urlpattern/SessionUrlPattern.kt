/*
 * Turns a URL pattern into a session URL by putting the given visitor and session ids in place of
 * their placeholder tokens.
 */
package app.urlpattern

internal class SessionUrlPattern(private val pattern: String) {

    companion object {
        private const val PLACEHOLDER_VISITOR_ID = ":visitorId"
        private const val PLACEHOLDER_SESSION_ID = ":sessionId"
    }

    // Fills the visitor and session placeholders of the pattern.
    fun resolve(sessionId: String, visitorId: String): String {
        // String.replace substitutes every occurrence of each token.
        return pattern
                .replace(PLACEHOLDER_VISITOR_ID, visitorId)
                .replace(PLACEHOLDER_SESSION_ID, sessionId)
    }
}
