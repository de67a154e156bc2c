/*
 * Copies the "pageType" and "itemType" string extras from a MessageSettingsActivity's intent into
 * its fields. If the extras bundle or a key is missing, the field keeps its current value.
 */
package com.solneno.ui.activity.settings.messagesettings

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.RouterManager

class `MessageSettingsActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = RouterManager.getInstance().getService(SerializationService::class.java)
    // target must be a MessageSettingsActivity; any other object makes this cast throw.
    val substitute = target as MessageSettingsActivity

    substitute.pageType = substitute.intent.getExtras()?.getString("pageType", substitute.pageType) ?: substitute.pageType
    substitute.itemType = substitute.intent.getExtras()?.getString("itemType", substitute.itemType) ?: substitute.itemType
  }
}
