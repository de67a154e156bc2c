/*
 * Immutable event carrying one Int scroll state, which defaults to 0.
 */
package com.solneno.ui.event

data class ChildScrollEvent(val newState: Int = 0)
