/*
 * Serializable record of the host app's name, version, language and SDK version; the secondary
 * constructor copies these values once from a DataCollector.
 */
package com.airwallex.risk

import kotlinx.serialization.Serializable

@Serializable
data class App(
    val name: String,
    val version: String,
    val language: String,
    val sdk: Sdk
) {
    /**
     * Reads each collector property once, so later changes in the collector do not show up in this
     * instance.
     */
    constructor(dataCollector: DataCollector) : this(
        dataCollector.appName,
        dataCollector.appVersion,
        dataCollector.appLanguage,
        Sdk(dataCollector.sdkVersion)
    )

    @Serializable
    data class Sdk(
        val version: String
    )
}
