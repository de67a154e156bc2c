/*
 * Copies routing extras into NewLoginPasswordActivity's four public fields when ARouter injects
 * it. Each read falls back to the field's current value, so a missing extra keeps the defaults
 * false, "", 1 and "". The two string reads also check for a null extras bundle first, while the
 * boolean and int reads use intent getters that take the default directly.
 */
package com.solneno.ui.activity.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter resolves this injector by the activity's class name
class `NewLoginPasswordActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws ClassCastException if inject is given any other type.
        val substitute = target as NewLoginPasswordActivity
        substitute.noToHome =
            substitute.intent.getBooleanExtra("login_from_h5", substitute.noToHome)
        substitute.userInputEmail =
            if (substitute.intent.extras == null) substitute.userInputEmail else substitute.intent
                .extras!!
                .getString(
                    "input_email",
                    substitute.userInputEmail
                )
        substitute.edmAgree = substitute.intent.getIntExtra("edmAgree", substitute.edmAgree)
        substitute.loginRegisterSource = if (substitute.intent.extras == null) substitute.loginRegisterSource else substitute.intent.extras!!.getString(
            "login_register_source",
            substitute.loginRegisterSource
        )
    }
}
