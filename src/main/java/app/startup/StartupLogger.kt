/*
 * Holds a logging tag and writes a verbose log line saying Kotlin code is running.
 */
package app.startup

import com.adyen.checkout.core.log.LogUtil
import com.adyen.checkout.core.log.Logger

object StartupLogger {
    @JvmField
    val TAG: String = LogUtil.getTag()

    @JvmStatic
    fun logRunningKotlin() {
        Logger.v(TAG, "Running Kotlin")
    }
}
