/*
 * Carries nullable source and target country names, codes and ids as one value.
 */
package com.solneno.ui.bean.kt

data class InAppExtendDataBean(
    val sourceCountry: String?,
    val sourceCountryCode: String?,
    val targetCountryCode: String?,
    val targetCountry: String?,
    val sourceCountryId: Int?,
    val targetCountryId: Int?,
)
