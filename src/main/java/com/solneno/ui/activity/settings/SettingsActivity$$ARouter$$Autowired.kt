/*
 * Copies the launching intent's "isAppStartRouter" string extra into a SettingsActivity's
 * appStartRouter field. When the extras are missing or hold no such string, the field keeps its
 * current value. inject casts its target, so it expects a SettingsActivity.
 */
package com.solneno.ui.activity.settings

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.RouterManager

class `SettingsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = RouterManager.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as SettingsActivity
        substitute.appStartRouter = substitute.intent.extras?.getString("isAppStartRouter", substitute.appStartRouter) ?: substitute.appStartRouter

    }
}
