package appinfo

/**
 * Provides the name of the host app.
 */
interface AppIdentifier {
    /**
     * Returns the name of the host app.
     */
    fun getAppName(): String
}
