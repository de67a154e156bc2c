/*
 * Fills the activity's two route arguments from its launching intent, a parcelable LocalMedia
 * under "preview_picture" and a string under "preview_picture_type", and assigns each only when
 * the intent holds a non-null value.
 */
package com.solneno.ui.activity.takephone

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.luck.picture.lib.entity.LocalMedia
import router.RouterManager

class `PictureSearchActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = RouterManager.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws ClassCastException if inject is given any object other than a
        // PictureSearchActivity.
        val substitute = target as PictureSearchActivity

        // lateinit 属性未传值时保持原值
        substitute.intent.getParcelableExtra<LocalMedia>("preview_picture")?.let {
            substitute.localMedia = it
        }

        val extras = substitute.intent.extras
        if (extras != null) {
            extras.getString("preview_picture_type")?.let {
                substitute.previewPictureType = it
            }
        }
    }

}
