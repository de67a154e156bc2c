/*
 * Copies launch extras into AddEmailActivity's @Autowired fields: show_edg and REBIND_VERIFY as
 * booleans, and REBIND_SIGNATURE as a string. Each lookup falls back to the field's current value,
 * so a missing extra leaves false or an empty string.
 */
package com.solneno.ui.activity.settings.account

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

import com.alibaba.android.arouter.launcher.ARouter

class `AddEmailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException for any target other than AddEmailActivity.
    val substitute = target as AddEmailActivity
    substitute.showEdg = substitute.intent.getBooleanExtra("show_edg", substitute.showEdg)
    substitute.rebindVerify = substitute.intent.getBooleanExtra("REBIND_VERIFY", substitute.rebindVerify)
    val bundle = if (substitute.intent.extras == null) null else substitute.intent.extras!!
    // Bundle 不是 null,才从 Bundle 取值,然后赋值给待注入变量
    substitute.rebindSignature = if (bundle == null) substitute.rebindSignature else bundle.getString("REBIND_SIGNATURE", substitute.rebindSignature)
  }

}
