/*
 * Copies route extras into a NotifyReplenishmentActivity instance: "pid" into productId,
 * "page_name" into pageName and "styleId" into styleId, and a field keeps its current value
 * whenever its extra is missing.
 */
package com.solneno.ui.activity.productdetail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Injects the route parameters into NotifyReplenishmentActivity
class `NotifyReplenishmentActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as NotifyReplenishmentActivity
        // With no extras bundle the field is left as is; otherwise getString with the field as
        // default also keeps it when the key is absent.
        substitute.productId =
            if (substitute.intent.extras == null) substitute.productId else substitute.intent.extras!!.getString(
                "pid",
                substitute.productId
            )
        substitute.pageName =
            if (substitute.intent.extras == null) substitute.pageName else substitute.intent.extras!!.getString("page_name",substitute.pageName)
        // No null check is needed here, since getLongExtra returns the given default when the
        // intent has no extras.
        substitute.styleId = substitute.intent.getLongExtra("styleId", substitute.styleId)
    }
}
