/*
 * `inject` reads three extras from the target activity's launch intent. A missing `imageIndex` or
 * `isAppStartRouter` leaves that field's current value in place, while a missing `mediaList` sets
 * it to null. `target` must be a `PicturesPreviewActivity`, or the cast throws
 * `ClassCastException`.
 */
package com.solneno.ui.activity.order.review

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Copies the @Autowired intent extras into PicturesPreviewActivity.
public class `PicturesPreviewActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: PicturesPreviewActivity = target as PicturesPreviewActivity
    substitute.mediaList = substitute.intent.getSerializableExtra("mediaList") as ArrayList<String>?
    substitute.imageIndex = substitute.intent.getIntExtra("imageIndex", substitute.imageIndex)
    substitute.appStartRouter = substitute.intent.extras?.getString("isAppStartRouter") ?: substitute.appStartRouter
  }
}
