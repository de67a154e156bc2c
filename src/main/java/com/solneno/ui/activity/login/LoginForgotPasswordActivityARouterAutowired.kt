/*
 * Copies the launch intent's extras into the four LoginForgotPasswordActivity fields, keyed by
 * their @Autowired names. Each field keeps its current value when its extra is absent.
 */
package com.solneno.ui.activity.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.RouterManager

class `LoginForgotPasswordActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = RouterManager.getInstance().navigation(SerializationService::class.java)
        // A target of any other type throws ClassCastException here.
        val target = `object` as LoginForgotPasswordActivity
        // String extras are read only when there is an extras bundle; otherwise the field is
        // simply reassigned to itself. getString with a default returns the current value when the
        // key is missing.
        if (target.intent.extras == null) {
            target.inputEmail = target.inputEmail
        } else {
            target.inputEmail = target.intent.extras!!.getString("input_email", target.inputEmail)
        }
        // The boolean and int fields fall back to their current values when the extra is missing.
        target.loginFromH5 = target.intent.getBooleanExtra("login_from_h5", target.loginFromH5)
        target.edmAgreed = target.intent.getIntExtra("edmAgree", target.edmAgreed)
        if (target.intent.extras == null) {
            target.registerSource = target.registerSource
        } else {
            target.registerSource = target.intent.extras!!.getString("login_register_source", target.registerSource)
        }
    }
}
