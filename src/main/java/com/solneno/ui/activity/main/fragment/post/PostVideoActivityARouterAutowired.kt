package com.solneno.ui.activity.main.fragment.post

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// This autowired code is generate by ARouter. It is used to assist in ACTIVITY parameter transmission automatically. DO NOT EDIT!
class `PostVideoActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    target as PostVideoActivity
    target.id = target.intent.getLongExtra("id", target.id)
    target.source = if (null == target.intent.extras) target.source else target.intent.extras!!.getString("source", target.source)
  }
}
