package app.analytics

import com.lanlatia.airtracker.Environment

internal data class Config(
    val appName: String,
    val appVersion: String?,
    val environment: Environment
)
