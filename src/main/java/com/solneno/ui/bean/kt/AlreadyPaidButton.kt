/*
 * Holds a nullable Int show value and nullable ExtraData, with no behavior.
 */
package com.solneno.ui.bean.kt

data class AlreadyPaidButton(
    val extraData: ExtraData?,
    val show: Int?,
)
