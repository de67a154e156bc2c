/*
 * Route injector for UserLevelActivity. It reads the "comment_bean" Parcelable extra from the
 * activity's intent into its comment field, after first looking up a SerializationService through
 * RouterManager.
 */
package com.solneno.ui.activity.comment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.solneno.ui.bean.kt.Comment
import router.RouterManager

class `UserLevelActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    @Suppress("WARNINGS", "ReturnCount", "UNCHECK_CAST")
    override fun inject(`object`: Any?) {
        serializationService = RouterManager.getInstance().navigation(SerializationService::class.java)
        // Throws if the target is not a UserLevelActivity. After the cast, the smart cast allows
        // direct field access on the next line.
        `object` as UserLevelActivity
        `object`.comment = `object`.intent.getParcelableExtra<Comment>("comment_bean")
    }

}
