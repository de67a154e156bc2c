/*
 * Injects the routed boolean extras into a ChoosePictureActivity, reading each extra from the
 * activity's intent and falling back to the field's current value.
 */
package com.solneno.ui.activity.takephone

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.RouterManager

// ARouter finds this injector through its exact class name
class `ChoosePictureActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = RouterManager.getInstance()
            .navigation(SerializationService::class.java)
        val substitute = target as ChoosePictureActivity
        // With no is_crop extra the field keeps its existing value, which is false by default. The
        // cast above throws ClassCastException for any other target type.
        substitute.cropEnabled = substitute.intent.getBooleanExtra("is_crop", substitute.cropEnabled)
        substitute.circleEnabled =
            substitute.intent.getBooleanExtra("is_circle", substitute.circleEnabled)
    }
}
