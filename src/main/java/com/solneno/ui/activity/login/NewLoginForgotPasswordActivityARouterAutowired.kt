/*
 * Copies the activity's intent extras into its four public fields, and each field keeps its
 * current value when its extra is absent.
 */
package com.solneno.ui.activity.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the activity's fields from its intent extras; ARouter finds this class by its name.
 */
class `NewLoginForgotPasswordActivity$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a NewLoginForgotPasswordActivity; any other type throws
        // ClassCastException.
        val substitute = target as NewLoginForgotPasswordActivity

        // String extras need the explicit null check on extras, while getBooleanExtra already
        // falls back to the default when there are no extras.
        substitute.userInputEmail = if (substitute.intent.extras == null) substitute.userInputEmail else substitute.intent.extras!!.getString(
            "input_email", substitute.userInputEmail)
        substitute.noToHome = substitute.intent.getBooleanExtra("login_from_h5",
            substitute.noToHome)
        substitute.edmAgree = substitute.intent.getBooleanExtra("edmAgree",
            substitute.edmAgree)
        substitute.loginRegisterSource = if (substitute.intent.extras == null) substitute.loginRegisterSource else substitute.intent.extras!!.getString(
            "login_register_source", substitute.loginRegisterSource)
    }

}
