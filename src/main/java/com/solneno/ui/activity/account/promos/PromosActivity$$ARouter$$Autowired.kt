/*
 * Copies the int extra "tab_index" from a PromosActivity's launching intent into its tabIndex
 * field, keeping the field's current value when the extra is absent; any other target type makes
 * the cast throw.
 */
package com.solneno.ui.activity.account.promos

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PromosActivity$$ARouter$$Autowired` : ISyringe {
  
    private var serializationService: SerializationService? = null

 override fun inject(target: Any) {
      serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
      val substitute = target as PromosActivity
      substitute.tabIndex = substitute.getIntent().getIntExtra("tab_index", substitute.tabIndex)
      return
  }
}
