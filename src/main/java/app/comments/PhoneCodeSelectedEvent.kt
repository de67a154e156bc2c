package app.comments

import com.solneno.ui.bean.VerificationRuleBean

/**
 * The phone country code chosen in the picker; rule and rulesBean are the same entry.
 */
class PhoneCodeSelectedEvent(val rule: VerificationRuleBean.VerificationRulesBean?) {
    val rulesBean: VerificationRuleBean.VerificationRulesBean?
        get() = rule
}
