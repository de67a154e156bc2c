/*
 * Copies the login screen's routing extras from its intent into the public fields of
 * NewLoginVerificationCodeActivity, following ARouter's ISyringe injection contract. Each key
 * falls back to the field's current value, so a missing extra leaves the default declared in the
 * activity.
 */
package com.solneno.ui.activity.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `NewLoginVerificationCodeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a NewLoginVerificationCodeActivity; any other object, or null, makes
        // the cast throw.
        val substitute = target as NewLoginVerificationCodeActivity
        // Boolean and int extras go through getBooleanExtra and getIntExtra, which return the
        // supplied default when the key is absent, so no null check is needed.
        substitute.noToHome = substitute.intent.getBooleanExtra("login_from_h5", substitute.noToHome)
        // String extras need the extras bundle to exist. Bundle.getString with a default also
        // returns that default when the key is missing or maps to null, so the fields stay
        // non-null.
        substitute.userInputEmail = if (substitute.intent.extras == null) substitute.userInputEmail else substitute.intent.extras!!.getString("input_email", substitute.userInputEmail)
        substitute.userInputPhoneWithPhoneCode = if (substitute.intent.extras == null) substitute.userInputPhoneWithPhoneCode else substitute.intent.extras!!.getString("input_phone_with_phone_code", substitute.userInputPhoneWithPhoneCode)
        substitute.mPhoneCode = if (substitute.intent.extras == null) substitute.mPhoneCode else substitute.intent.extras!!.getString("user_select_phone_code", substitute.mPhoneCode)
        substitute.mCountryCode = if (substitute.intent.extras == null) substitute.mCountryCode else substitute.intent.extras!!.getString("user_country_code", substitute.mCountryCode)
        substitute.userInputPhone = if (substitute.intent.extras == null) substitute.userInputPhone else substitute.intent.extras!!.getString("input_phone", substitute.userInputPhone)
        substitute.loginRegisterSource = if (substitute.intent.extras == null) substitute.loginRegisterSource else substitute.intent.extras!!.getString("login_register_source", substitute.loginRegisterSource)
        substitute.isShowPhonePolicyCompliance = substitute.intent.getBooleanExtra("show_phone_policy_compliance", substitute.isShowPhonePolicyCompliance)
        // The checked_phone_policy key fills allowMessage, which keeps the activity's "0" when the
        // key is absent.
        substitute.allowMessage = if (substitute.intent.extras == null) substitute.allowMessage else substitute.intent.extras!!.getString("checked_phone_policy", substitute.allowMessage)
        substitute.codeReceiveText = if (substitute.intent.extras == null) substitute.codeReceiveText else substitute.intent.extras!!.getString("codeReceiveText", substitute.codeReceiveText)
        substitute.currIsEmail = substitute.intent.getBooleanExtra("curr_is_email", substitute.currIsEmail)
        substitute.edmAgree = substitute.intent.getIntExtra("edmAgree", substitute.edmAgree)
        // left_time feeds leftSeconds, and the activity turns a value of 0 or less into a
        // 60-second count.
        substitute.leftSeconds = substitute.intent.getIntExtra("left_time", substitute.leftSeconds)
        substitute.verificationMsg = if (substitute.intent.extras == null) substitute.verificationMsg else substitute.intent.extras!!.getString("verificationMsg", substitute.verificationMsg)
    }
}
