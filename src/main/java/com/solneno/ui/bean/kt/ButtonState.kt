/*
 * Carries a nullable Int show value for a button's state.
 */
package com.solneno.ui.bean.kt

data class ButtonState (
    val show: Int?
)
