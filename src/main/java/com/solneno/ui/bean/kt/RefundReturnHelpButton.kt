/*
 * Holds nullable extra data and a nullable show value, both read-only.
 */
package com.solneno.ui.bean.kt

data class RefundReturnHelpButton (

    val extraData: ExtraData?,
    val show: Int?
)
