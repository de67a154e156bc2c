/*
 * Holds size values as nullable string lists in centimetres and in inches.
 */
package com.solneno.ui.bean.kt

data class ProductCountrySizeUnitBeanV2(
    var cm: List<String>?,
    var inch: List<String>?
)
