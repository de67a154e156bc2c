/*
 * Single-flag data class; isNeedHint defaults to true when omitted.
 */
package com.solneno.ui.bean.kt

data class AddressHint(
    var isNeedHint: Boolean = true
)
