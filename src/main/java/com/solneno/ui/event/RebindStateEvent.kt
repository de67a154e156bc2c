/*
 * Carries one outcome flag, which is false when not given.
 */
package com.solneno.ui.event

data class RebindStateEvent(
    val success: Boolean = false
)
