/*
 * Immutable wrapper around one non-null Boolean; equality compares only that flag.
 */
package com.solneno.ui.bean.kt

data class PaySuccessRequestEvent(
    val needRequest: Boolean
)
