/*
 * Copies route extras into the autowired fields of NewLoginEmailNotRegisteredActivity during
 * ARouter injection. Each field's current value is passed as the default, so a missing extra
 * leaves the initial value in place.
 */
package com.solneno.ui.activity.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `NewLoginEmailNotRegisteredActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The as cast throws ClassCastException for any other target type.
        val substitute = target as NewLoginEmailNotRegisteredActivity
        // The elvis also keeps the old value when the intent has no extras bundle at all.
        substitute.userInputEmail = substitute.intent.extras?.getString("input_email", substitute.userInputEmail) ?: substitute.userInputEmail
        substitute.loginRegisterSource = substitute.intent.extras?.getString("login_register_source", substitute.loginRegisterSource) ?: substitute.loginRegisterSource
        // These read straight from the intent; the default is returned when the key is absent.
        substitute.noToHome = substitute.intent.getBooleanExtra("login_from_h5", substitute.noToHome)
        substitute.edmAgree =
            substitute.intent.getIntExtra("edmAgree", substitute.edmAgree)

    }
}
