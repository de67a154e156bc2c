/*
 * Fills a NotifyReplenishmentActivity's fields from its launch intent when inject is called with
 * that activity: "pid" goes to productId, "page_name" to pageName and "styleId" to styleId. A
 * field keeps its current value when its key is absent or the intent has no extras.
 */
package com.solneno.ui.activity.pdp

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.RouterManager

class `NotifyReplenishmentActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * The argument must be a NotifyReplenishmentActivity, or the cast below throws
     * ClassCastException.
     */
    override fun inject(`object`: Any) {
        serializationService = RouterManager.getInstance().navigation(
            SerializationService::class.java
        )

        val activity = `object` as NotifyReplenishmentActivity
        activity.productId = if (activity.getIntent()
                .getExtras() == null
        ) activity.productId
        else activity.getIntent().getExtras()!!.getString(
            "pid",
            activity.productId
        )
        activity.pageName = if (activity.getIntent().getExtras() == null)
            activity.pageName
        else
            activity.getIntent().getExtras()!!.getString(
                "page_name",
                activity.pageName
            )
        activity.styleId = activity.getIntent().getLongExtra(
            "styleId",
            activity.styleId
        )
    }
}
