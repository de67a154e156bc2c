/*
 * Holds a size unit and area code, each empty by default.
 */
package com.solneno.ui.event

data class RefreshSizeUnitAndAreaCode(
    val sizeUnit: String = "",
    val areaCode: String = ""
)
