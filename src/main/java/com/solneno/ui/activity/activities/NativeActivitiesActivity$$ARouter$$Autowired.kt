/*
 * Injects the activity_id extra from the launching intent into
 * NativeActivitiesActivity.activityId, keeping the field's current value when the intent has no
 * extras or the key is absent.
 */
package com.solneno.ui.activity.activities

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter locates this injector by the "$$ARouter$$Autowired" class-name suffix.
class `NativeActivitiesActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws ClassCastException if inject is handed any other target type.
        val substitute = target as NativeActivitiesActivity
        // Passing the current activityId as the getString default means a missing key leaves the
        // field unchanged rather than clearing it.
        substitute.activityId = if (null == substitute.intent.extras) {
            substitute.activityId
        } else {
            substitute.intent.extras!!.getString("activity_id", substitute.activityId)
        }
    }
}
