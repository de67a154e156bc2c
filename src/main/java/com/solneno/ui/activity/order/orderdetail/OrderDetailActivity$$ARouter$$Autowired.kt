/*
 * Fills OrderDetailActivity's routed fields from the Intent that launched it. orderId comes from
 * "oid" and appStartRouter from "isAppStartRouter", and the two back-navigation flags come from
 * boolean extras. When an extra is missing, the activity keeps the value it already had. The
 * target must be an OrderDetailActivity, or the cast fails.
 */
package com.solneno.ui.activity.order.orderdetail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.RouterManager

class `OrderDetailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService =
        RouterManager.getInstance().navigation(SerializationService::class.java)
    val substitute = target as OrderDetailActivity
    // When there is no extras bundle, the current value is kept; the getString default covers a
    // missing key.
    substitute.orderId = target.intent.extras.let { if(it == null) substitute.orderId else it.getString("oid", substitute.orderId) }
    substitute.pushBackToMain = target.intent.getBooleanExtra("push_back_to_main", substitute.pushBackToMain)
    substitute.pushBackToStack = target.intent.getBooleanExtra("push_back_to_stack", substitute.pushBackToStack)
    substitute.appStartRouter = target.intent.extras.let { if(it == null) substitute.appStartRouter else it.getString("isAppStartRouter", substitute.appStartRouter) }
  }
}
