/*
 * Groups bind methods with phone and top-country verification rules; all fields are nullable, and
 * only methodExtend can be reassigned.
 */
package com.solneno.ui.bean.kt

import com.solneno.ui.bean.VerificationRuleBean

data class AllBindMethods(
    val methods: List<BindMethod>?, val phoneVerificationRules:
    List<VerificationRuleBean.VerificationRulesBean>?,
    val topCountriesRules: List<VerificationRuleBean.VerificationRulesBean>?,
    val edmShowCheckbox: Boolean?,
    var methodExtend: MethodExtendBean?,
)
