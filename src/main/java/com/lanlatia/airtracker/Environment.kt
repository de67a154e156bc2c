package com.lanlatia.airtracker

import java.net.URL
import java.util.Locale

enum class Environment {
    STAGING, DEMO, PROD;
    /**
     * For STAGING the host becomes api-staging.lanlatia.com, and PROD uses plain
     * api.lanlatia.com.
     */
    fun toLanlatiaUrl(): URL {
        var str = ""
        when (this) {
            STAGING,
            DEMO -> str = "-${toString().toLowerCase(Locale.ROOT)}"
            PROD -> str = ""
        }
        return URL("https://api$str.lanlatia.com/papluginlogs/logs")
    }


}
