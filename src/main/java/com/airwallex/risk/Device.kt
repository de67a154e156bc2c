/*
 * Holds serializable device details as an operating system record plus a hardware model, built
 * either from explicit values or by reading every field from a DataCollector.
 */
package com.airwallex.risk

import kotlinx.serialization.Serializable

/**
 * This is used for the risk SDK to collect device information.
 */
@Serializable
data class Device(val os: Os, val model: Model) {
    @Serializable
    data class Os(
        val name: String,
        val version: String,
        val region: String,
        val language: String,
        val timezone: String
    )

    @Serializable
    data class Model(val name: String, val brand: String)

    /**
     * Fills each field from its DataCollector getter, passing results positionally in the order Os
     * and Model declare their parameters.
     */
    constructor(dataCollector: DataCollector) : this(
        Os(
            dataCollector.osName(), dataCollector.osVersion(), dataCollector.region(), dataCollector.language(), dataCollector.timezone()
        ),
        Model(dataCollector.deviceName(), dataCollector.deviceBrand())
    )
}
