/*
 * Holds a mutable success flag that is false unless set otherwise.
 */
package com.solneno.ui.event

data class AddToBagResult(var isSuccess: Boolean = false)
