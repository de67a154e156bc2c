/*
 * Copies this activity's routed intent extras into its annotated fields, one key per field. Each
 * string read falls back to the field's current value when the extras bundle is null or the key is
 * missing. Each boolean or int read uses the field's current value as the default. The field
 * initializers therefore act as defaults. The parcelable rules field is the one exception.
 */
package com.solneno.ui.activity.settings.account

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `BindVerificationCodeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        // Looks up the serialization service through the router before any field is filled; inject
        // does not read it afterwards.
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException when given any other target type.
        val substitute = target as BindVerificationCodeActivity
        // getString(key, default) already covers a missing key. The trailing elvis covers a null
        // extras bundle, so the empty-string initializer stays in place.
        substitute.thirdSource =
            substitute.intent.extras?.getString("third_source", substitute.thirdSource)
                ?: substitute.thirdSource
        substitute.phone =
            substitute.intent.extras?.getString("PHONE", substitute.phone) ?: substitute.phone
        substitute.countryCode =
            substitute.intent.extras?.getString("country_code", substitute.countryCode)
                ?: substitute.countryCode
        substitute.phoneCode =
            substitute.intent.extras?.getString("phone_code", substitute.phoneCode)
                ?: substitute.phoneCode
        // getBooleanExtra reads the intent directly. A missing key, or having no extras at all,
        // keeps the field's current value.
        substitute.allowReceivingMessages = substitute.intent.getBooleanExtra(
            "allow_Receiving_Messages",
            substitute.allowReceivingMessages
        )
        substitute.email = substitute.intent.extras?.getString("EMAIL", substitute.email)
            ?: substitute.email
        substitute.edmAgreed = substitute.intent.getBooleanExtra("edmAgree", substitute.edmAgreed)
        substitute.leftTime = substitute.intent.getIntExtra("left_time", substitute.leftTime)
        substitute.hasReceived = substitute.intent.getBooleanExtra("HAS_RECEIVE", substitute.hasReceived)
        // This read has no default, so a missing key overwrites the field with null.
        substitute.phoneVerificationRules = substitute.intent.getParcelableExtra(
            "phone_verification_rules"
        )
        substitute.showEdg = substitute.intent.getBooleanExtra("show_edg", substitute.showEdg)
        substitute.rebindVerify = substitute.intent.getBooleanExtra(
            "REBIND_VERIFY",
            substitute.rebindVerify
        )
        substitute.rebindEmail =
            substitute.intent.getBooleanExtra("REBIND_EMAIL", substitute.rebindEmail)
        substitute.rebindPhone =
            substitute.intent.getBooleanExtra("REBIND_PHONE", substitute.rebindPhone)
        substitute.rebindSignature = substitute.intent.extras?.getString(
            "REBIND_SIGNATURE",
            substitute.rebindSignature
        ) ?: substitute.rebindSignature
    }
}
