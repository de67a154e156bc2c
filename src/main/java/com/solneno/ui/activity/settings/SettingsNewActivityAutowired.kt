/*
 * Copies the isAppStartRouter intent extra into a SettingsNewActivity, keeping the field's current
 * value when the extras or the key are missing.
 */
package com.solneno.ui.activity.settings

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SettingsNewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SettingsNewActivity
        // The default argument and the elvis fallback both keep the existing value, so a missing
        // extra leaves it unchanged.
        substitute.isAppStartRouter = substitute.intent.extras?.getString(
            "isAppStartRouter",
            substitute.isAppStartRouter
        ) ?: substitute.isAppStartRouter
    }

}
