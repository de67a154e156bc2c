/*
 * Carries one position index; as a data class it gets value equality.
 */
package com.solneno.ui.event

data class ActivitiesTabEvent(val position: Int)
