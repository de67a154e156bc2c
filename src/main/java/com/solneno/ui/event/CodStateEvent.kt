/*
 * Event carrying one required success flag; equality compares only that flag.
 */
package com.solneno.ui.event

data class CodStateEvent(val success: Boolean)
