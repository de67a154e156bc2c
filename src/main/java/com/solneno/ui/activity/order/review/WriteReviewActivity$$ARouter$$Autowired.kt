/*
 * Fills WriteReviewActivity's route fields from its launch intent: the oid, skuCode and pageSource
 * strings and the only_one boolean. Each field keeps its current value when its extra is absent.
 */
package com.solneno.ui.activity.order.review

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `WriteReviewActivity$$ARouter$$Autowired` : ISyringe {

  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
   serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as WriteReviewActivity
    // A null extras bundle also leaves orderId unchanged, through the elvis fallback.
    substitute.orderId = substitute.intent.extras?.getString("oid", substitute.orderId) ?: substitute.orderId
    substitute.skuCode = substitute.intent.extras?.getString("skuCode", substitute.skuCode) ?: substitute.skuCode
    substitute.pageSource = substitute.intent.extras?.getString("pageSource", substitute.pageSource) ?: substitute.pageSource
    substitute.onlyOne = substitute.intent.getBooleanExtra("only_one", substitute.onlyOne!!)
  }
}
