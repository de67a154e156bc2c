package app.startup

import logging.LogTags
import logging.Logger

/**
 * TAG is computed once, on first access to this object.
 */
object StartupLogger {
    @JvmField
    val TAG: String = LogTags.getTag()

    @JvmStatic
    fun logRunningKotlin() {
        Logger.log(TAG, "Running Kotlin")
    }
}
