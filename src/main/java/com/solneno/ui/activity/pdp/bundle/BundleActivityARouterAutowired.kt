/*
 * Copies route extras from BundleActivity's intent into its fields. Each key named in the
 * @Autowired annotations is read, and the field's current value is kept when the key is absent.
 * The string extras are read only when the intent has an extras bundle, while the bundle list is
 * read as a Serializable and cast to a list.
 */
package com.solneno.ui.activity.pdp.bundle

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import java.util.ArrayList

class `BundleActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as BundleActivity
        // The long fields use their current value as the default, so a missing key leaves them at
        // 0.
        substitute.productId = substitute.intent.getLongExtra("pid", substitute.productId)
        substitute.colorAndSize = if (null == substitute.intent.extras) substitute.colorAndSize else substitute.intent.extras!!.getString("color_and_size", substitute.colorAndSize)
        substitute.styleId = substitute.intent.getLongExtra("styleId", substitute.styleId)
        substitute.skuId = substitute.intent.getLongExtra("skuId", substitute.skuId)
        substitute.bundleProductList = substitute.intent.getSerializableExtra("bundle_product_list") as ArrayList<BundleCategoryModule>
        substitute.bundleTitle = if (null == substitute.intent.extras) substitute.bundleTitle else substitute.intent.extras!!.getString("bundle_title", substitute.bundleTitle)
        substitute.bundleAddButtonText = if (null == substitute.intent.extras) substitute.bundleAddButtonText else substitute.intent.extras!!.getString("bundle_add_button_text", substitute.bundleAddButtonText)
    }

}
