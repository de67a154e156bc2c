/*
 * Immutable settings that AirTracker passes to d_2: app name, optional app version and
 * environment.
 */
package app.analytics

import com.airwallex.airtracker.Environment

internal data class Config(
    val appName: String,
    val appVersion: String?,
    val environment: Environment
)
