/*
 * Injects ClubLeadActivity's userLevelPoints from its intent's "user_level_points" Parcelable
 * extra, after looking up the serialization service through RouterManager.
 */
package com.solneno.ui.activity.main.fragment.me

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.solneno.ui.bean.kt.UserLevelPoints
import router.RouterManager

class `ClubLeadActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = RouterManager.getInstance()
            .navigation(SerializationService::class.java)
        // The target must be a ClubLeadActivity, otherwise this cast throws ClassCastException.
        val substitute = target as ClubLeadActivity
        substitute.userLevelPoints = substitute.intent.getParcelableExtra<UserLevelPoints>("user_level_points")
    }
}
