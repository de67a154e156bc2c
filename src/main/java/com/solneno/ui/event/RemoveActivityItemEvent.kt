/*
 * Carries one read-only list position; nothing here checks its bounds.
 */
package com.solneno.ui.event

data class RemoveActivityItemEvent(val position: Int)
