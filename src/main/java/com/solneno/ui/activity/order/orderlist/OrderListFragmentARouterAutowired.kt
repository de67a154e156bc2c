/*
 * ARouter's injector for OrderListFragment: it casts the target and copies the parcelable stored
 * under "checkout_user_address" into addressBean, so the fragment's arguments must be set before
 * injection runs.
 */
package com.solneno.ui.activity.order.orderlist

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `OrderListFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as OrderListFragment
    substitute.addressBean = substitute.arguments!!.getParcelable("checkout_user_address")
  }
}
