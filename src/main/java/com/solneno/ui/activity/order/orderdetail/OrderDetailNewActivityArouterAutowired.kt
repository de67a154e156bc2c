/*
 * Copies Intent extras into OrderDetailNewActivity's oid, backToMain, backToLast and
 * isAppStartRouter fields. Each field keeps its current value as the default when its extra is
 * missing.
 */
package com.solneno.ui.activity.order.orderdetail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter locates this injector by the "$$ARouter$$Autowired" class name suffix
class `OrderDetailNewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject receives any other target type.
        val substitute = target as OrderDetailNewActivity
        // These strings are read from the extras Bundle only when it exists, so a missing Bundle
        // leaves the field unchanged.
        substitute.oid =
            if (substitute.intent.extras == null) substitute.oid else substitute.intent.extras!!.getString(
                "oid",
                substitute.oid
            )
        // The extra keys differ from the field names: push_back_to_main and push_back_to_stack.
        substitute.backToMain = substitute.intent.getBooleanExtra(
            "push_back_to_main", substitute.backToMain
        )
        substitute.backToLast = substitute.intent.getBooleanExtra(
            "push_back_to_stack", substitute.backToLast
        )
        substitute.isAppStartRouter =
            if (substitute.intent.extras == null) substitute.isAppStartRouter else substitute.intent.extras!!.getString(
                "isAppStartRouter",
                substitute.isAppStartRouter
            )
    }
}
