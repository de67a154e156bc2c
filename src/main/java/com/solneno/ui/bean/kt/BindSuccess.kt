/*
 * Wraps one nullable success text string as plain data.
 */
package com.solneno.ui.bean.kt

data class BindSuccess(
    val successText: String?
)
