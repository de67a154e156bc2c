/*
 * Holds nullable action result fields; callers must handle any being absent.
 */
package com.solneno.ui.bean.kt

data class InAppCta(
    val success: Boolean?,
    val actionType: String?,
    val action: String?,
    val toastMsg: String?
)
