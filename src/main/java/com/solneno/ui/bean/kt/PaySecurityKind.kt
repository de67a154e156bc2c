/*
 * One entry with title, text and icon, listed in PaySecurityBean.contentList.
 */
package com.solneno.ui.bean.kt

data class PaySecurityKind(
    val title: String?,
    val content: String?,
    val icon: String?
)
