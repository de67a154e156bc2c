/*
 * Groups nullable PaySecurityKind entries with an optional policy and free-return item.
 */
package com.solneno.ui.bean.kt

data class PaySecurityBean(
    val contentList: List<PaySecurityKind>?,
    val policy: PaySecurityPolicy?,
    val freeReturn: PaySecurityFreeReturn?
)
