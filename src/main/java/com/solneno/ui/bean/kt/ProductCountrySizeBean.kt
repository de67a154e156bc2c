/*
 * Pairs a nullable list of country codes with one union code.
 */
package com.solneno.ui.bean.kt

data class ProductCountrySizeBean(
    var countryCodeList: List<String>?,
    var unionCode: String?
)
