/*
 * Copies launch-intent extras into a QuickAddToBagActivity's fields when ARouter injects it. Each
 * key is read with the field's current value as the fallback, so a missing extra leaves the field
 * at whatever value it already holds. Numbers and booleans use the typed Intent getters, while
 * strings go through the extras Bundle.
 */
package com.solneno.ui.activity.productdetail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter resolves this injector by the "$$ARouter$$Autowired" class name suffix
class `QuickAddToBagActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws ClassCastException for any other target type, so this injector only
        // works on QuickAddToBagActivity instances.
        val substitute = target as QuickAddToBagActivity
        substitute.defaultSelectedSkuId = substitute.intent.getLongExtra("skuId", substitute.defaultSelectedSkuId)

        // If the intent has no extras Bundle, or the key maps to a null string, the elvis keeps
        // the field's current value rather than writing null.
        substitute.pageSource = substitute.intent.extras?.getString("pageSource", substitute.pageSource) ?: substitute.pageSource
        substitute.cartId = substitute.intent.extras?.getString("cartId", substitute.cartId) ?: substitute.cartId
        substitute.listTitle = substitute.intent.extras?.getString("listTitle", substitute.listTitle) ?: substitute.listTitle
        substitute.listSource = substitute.intent.extras?.getString("listSource", substitute.listSource) ?: substitute.listSource
        substitute.page = substitute.intent.getIntExtra("page", substitute.page)
        substitute.index = substitute.intent.getIntExtra("index", substitute.index)
        substitute.productId = substitute.intent.getLongExtra("productId", substitute.productId)
        substitute.productName = substitute.intent.extras?.getString("productName", substitute.productName) ?: substitute.productName
        substitute.styleId = substitute.intent.getLongExtra("styleId", substitute.styleId)
        substitute.businessTracking = substitute.intent.extras?.getString("businessTracking", substitute.businessTracking) ?: substitute.businessTracking
        substitute.actionType = substitute.intent.getIntExtra("actionType", substitute.actionType)
        substitute.actionSource = substitute.intent.getIntExtra("actionSource", substitute.actionSource)
        // These two keys are snake_case and do not match the field names, so senders must use
        // these exact strings.
        substitute.defaultStyleName = substitute.intent.extras?.getString("default_style_name", substitute.defaultStyleName) ?: substitute.defaultStyleName
        substitute.defaultSelect = substitute.intent.getBooleanExtra("default_select", substitute.defaultSelect)
    }
}
