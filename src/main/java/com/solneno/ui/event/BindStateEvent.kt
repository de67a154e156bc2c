/*
 * Holds a success flag, false by default, plus an optional nullable text.
 */
package com.solneno.ui.event

data class BindStateEvent(val success: Boolean = false, val successText: String? = "")
