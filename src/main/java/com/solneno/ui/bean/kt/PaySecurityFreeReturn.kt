/*
 * Nullable icon and content strings for the free-return part of PaySecurityBean.
 */
package com.solneno.ui.bean.kt

data class PaySecurityFreeReturn(
    val icon: String?,
    val content: String?
)
