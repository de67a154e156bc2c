/*
 * Pairs a nullable list of PayMethodBean with a nullable PaySecurityBean.
 */
package com.solneno.ui.bean.kt

import com.solneno.ui.bean.PayMethodBean

data class PayMethodHolder(
    val payMethods: List<PayMethodBean>?,
    val securityContent: PaySecurityBean?
)
