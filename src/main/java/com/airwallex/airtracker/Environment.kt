/*
 * Maps each environment to its log endpoint URL, whose host carries the environment name except in
 * production.
 */
package com.airwallex.airtracker

import java.net.URL
import java.util.Locale

enum class Environment {
    STAGING, DEMO, PROD;
    fun toAirwallexUrl(): URL {
        var str = ""
        when (this) {
            STAGING,
            DEMO -> str = "-${toString().toLowerCase(Locale.ROOT)}"
            PROD -> str = ""
        }
        return URL("https://api$str.airwallex.com/papluginlogs/logs")
    }


}
