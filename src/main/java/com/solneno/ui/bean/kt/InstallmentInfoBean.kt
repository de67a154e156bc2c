/*
 * Holds installment payment fields as nullable strings plus an optional list of logos; no field
 * has a default.
 */
package com.solneno.ui.bean.kt

data class InstallmentInfoBean(
    val installmentAmount: String?,
    val installmentNum: String?,
    val installmentShowAmount: String?,
    val learnMoreUrl: String?,
    val logo: String?,
    val payType: String?,
    val logoList: List<String>?,
    val content: String?
)
