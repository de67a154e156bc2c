/*
 * Copies the order-list activity's route parameters from its launch intent into the activity's
 * public fields.
 */
package com.solneno.ui.activity.order.orderlist

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the activity's class name plus "$$ARouter$$Autowired"
class `NewOrderListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: NewOrderListActivity = target as NewOrderListActivity
        // Each read passes the field's current value as the default, so a missing extra leaves the
        // field unchanged. The back-to-main flag is read from the push_back_to_main key.
        substitute.backToMain = substitute.intent.getBooleanExtra("push_back_to_main", substitute.backToMain);
        substitute.index = substitute.intent.getIntExtra("index", substitute.index);
        // If the intent has no extras bundle at all, the elvis keeps the current value.
        substitute.displayType = substitute.intent.getExtras()?.getString("displayType", substitute.displayType)?:substitute.displayType;
        substitute.isAppStartRouter = substitute.intent.getExtras()?.getString("isAppStartRouter", substitute.isAppStartRouter)?:substitute.isAppStartRouter;
    }
}
