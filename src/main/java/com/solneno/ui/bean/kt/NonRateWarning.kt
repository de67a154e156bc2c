/*
 * Holds one optional warning text, which may be null.
 */
package com.solneno.ui.bean.kt

data class NonRateWarning(
    val reviewNonRateWaring: String?,
)
