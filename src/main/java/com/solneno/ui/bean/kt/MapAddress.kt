/*
 * Immutable value holding a nullable country, country code and first address line.
 */
package com.solneno.ui.bean.kt

data class MapAddress(
    val country: String?,
    val countryCode: String?,
    val addressLine1: String?
)
