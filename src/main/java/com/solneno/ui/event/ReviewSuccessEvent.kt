/*
 * Carries a single isWrite flag, which is false unless the sender sets it.
 */
package com.solneno.ui.event

data class ReviewSuccessEvent(val isWrite: Boolean = false)
