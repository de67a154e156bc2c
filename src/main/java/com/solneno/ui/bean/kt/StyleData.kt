/*
 * Holds one optional integer spacing value, which is null when absent.
 */
package com.solneno.ui.bean.kt

data class StyleData(
    val componentSpacing: Int?
)
