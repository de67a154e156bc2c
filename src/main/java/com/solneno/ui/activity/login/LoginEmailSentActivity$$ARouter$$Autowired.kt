/*
 * Fills LoginEmailSentActivity.inputEmail from the "input_email" extra when ARouter injects the
 * activity.
 */
package com.solneno.ui.activity.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `LoginEmailSentActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as LoginEmailSentActivity
        // The current value is the fallback both when the intent has no extras and when getString
        // finds no key, so the field stays "" by default.
        substitute.inputEmail =
            if (substitute.getIntent().getExtras() == null) substitute.inputEmail else (substitute.getIntent()
                .getExtras()!!.getString("input_email", substitute.inputEmail) as String)
    }
}
