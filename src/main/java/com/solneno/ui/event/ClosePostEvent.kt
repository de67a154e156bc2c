/*
 * Data event with one Int field, which alone decides equality and hashing.
 */
package com.solneno.ui.event

data class ClosePostEvent(val hashCode: Int)
