/*
 * Policy text with nullable PolicyUrlMapList entries, held by PaySecurityBean.
 */
package com.solneno.ui.bean.kt

data class PaySecurityPolicy(
    val content: String?,
    val urlMapList: List<PolicyUrlMapList>?
)
