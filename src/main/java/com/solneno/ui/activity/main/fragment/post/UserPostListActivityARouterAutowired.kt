/*
 * Copies the user_id and user_type extras from UserPostListActivity's launch intent into its
 * fields for ARouter's ISyringe hook, keeping each field's current value when its extra is
 * missing.
 */
package com.solneno.ui.activity.main.fragment.post

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.RouterManager

class `UserPostListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = RouterManager.getInstance().getService(
            SerializationService::class.java
        )
        val substitute = target as UserPostListActivity
        // With no extras bundle, or no user_id string in it, userId keeps its default.
        substitute.userId = if (null == substitute.intent.extras) substitute.userId else substitute.intent.extras!!.getString(
            "user_id", substitute.userId
        )
        substitute.userType = substitute.intent.getIntExtra(
            "user_type",
            substitute.userType
        )
    }
}
