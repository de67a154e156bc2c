/*
 * Fills NewLoginEmailSentActivity.userInputEmail from the input_email extra during ARouter
 * injection. The field keeps its current value when the extras bundle or the key is missing. A
 * target of any other type fails the cast.
 */
package com.solneno.ui.activity.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `NewLoginEmailSentActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as NewLoginEmailSentActivity
        substitute.userInputEmail = substitute.intent.extras?.getString("input_email", substitute.userInputEmail) ?: substitute.userInputEmail
    }
}
