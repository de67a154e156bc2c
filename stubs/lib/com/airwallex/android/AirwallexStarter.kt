// Stand-in for the Airwallex SDK's entry point (com.airwallex.android, not served by Maven Central): it keeps the
// configuration it is given; no payment service is contacted.
package com.airwallex.android

import android.app.Application
import com.airwallex.android.core.AirwallexConfiguration

object AirwallexStarter {
    var configuration: AirwallexConfiguration? = null
        private set

    @JvmStatic
    fun initialize(application: Application, configuration: AirwallexConfiguration) {
        this.configuration = configuration
    }
}
