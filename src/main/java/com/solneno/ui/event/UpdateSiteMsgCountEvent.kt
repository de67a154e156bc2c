/*
 * Carries a letter count defaulting to 0 and a nullable count type defaulting to an empty string.
 */
package com.solneno.ui.event

data class UpdateSiteMsgCountEvent(
        val globalLetterCount:Int = 0,
        val globalCountType:String ?= ""
)
