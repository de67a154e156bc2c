package appinfo

/**
 * [AppIdentifier] for native app.
 */
class NativeAppIdentifier : AppIdentifier {
    /**
     * A fixed value, so every native build reports the same name.
     */
    override fun getAppName(): String = "nativeapp"
}
