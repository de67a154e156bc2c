/*
 * Pairs a required chosen state with an optional, nullable cart id string.
 */
package com.solneno.ui.event

data class CartChosenEvent(val state: Boolean, val cartIdStr: String? = "")
