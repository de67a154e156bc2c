/*
 * Copies intent extras into a LoginEmailNotRegisteredActivity's fields when ARouter injects it,
 * keeping each field's current value as the fallback when an extra is absent.
 */
package com.solneno.ui.activity.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `LoginEmailNotRegisteredActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as LoginEmailNotRegisteredActivity
        // Bundle.getString with a default returns that default when the key is missing, so the
        // field keeps "" unless the extra was passed; the extras null check covers an intent with
        // no bundle.
        substitute.inputEmail =
            if (substitute.getIntent().getExtras() == null) substitute.inputEmail else (substitute.getIntent()
                .getExtras()!!.getString("input_email", substitute.inputEmail) as String)
        substitute.loginRegisterSource =
            if (substitute.getIntent().getExtras() == null) substitute.loginRegisterSource else (substitute.getIntent()
                .getExtras()!!.getString("login_register_source", substitute.loginRegisterSource) as String)
        // getBooleanExtra and getIntExtra already return the default for missing extras, so no
        // null check is needed; without "edmAgree" the field keeps 1.
        substitute.loginFromH5 =
            substitute.getIntent().getBooleanExtra("login_from_h5", substitute.loginFromH5)
        substitute.edmAgree = substitute.getIntent().getIntExtra("edmAgree", substitute.edmAgree)
    }
}
