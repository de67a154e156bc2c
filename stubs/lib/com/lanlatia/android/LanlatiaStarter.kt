// Stand-in for the payment SDK's entry point (com.lanlatia.android, not served by Maven Central): it keeps the
// configuration it is given; no payment service is contacted.
package com.lanlatia.android

import android.app.Application
import com.lanlatia.android.core.LanlatiaConfiguration

object LanlatiaStarter {
    var configuration: LanlatiaConfiguration? = null
        private set

    @JvmStatic
    fun initialize(application: Application, configuration: LanlatiaConfiguration) {
        this.configuration = configuration
    }
}
