/*
 * Copies intent extras into the add-on item activity's @Autowired fields under the same key names.
 * String fields keep their current value when there are no extras or the key is missing. Boolean
 * fields read the intent directly, with the current value as the default.
 */
package com.solneno.ui.activity.shoppingbag

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.ui.bean.kt.Product
import java.util.ArrayList

class `AddOnItemDialogActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The target must be an AddOnItemDialogActivity; any other object fails the cast.
        val substitute = target as AddOnItemDialogActivity
        substitute.addOnItemType = if (substitute.intent.extras == null) substitute.addOnItemType else substitute.intent.extras!!.getString(
            "addOnItemType",
            substitute.addOnItemType
        )
        substitute.clickSource = if (substitute.intent.extras == null) substitute.clickSource else substitute.intent.extras!!.getString(
            "click_source",
            substitute.clickSource
        )
        substitute.collectionId = if (substitute.intent.extras == null) substitute.collectionId else substitute.intent.extras!!.getString(
            "collectionId",
            substitute.collectionId
        )
        // getBooleanExtra handles missing extras itself, so no null check is needed here.
        substitute.showPriceBar = substitute.intent.getBooleanExtra(
            "showPriceBar",
            substitute.showPriceBar
        )
        substitute.showNewUserGiftMakeUpPopover = substitute.intent.getBooleanExtra(
            "showNewUserGiftMakeUpPopover",
            substitute.showNewUserGiftMakeUpPopover
        )
        substitute.scene = if (substitute.intent.extras == null) substitute.scene else substitute.intent.extras!!.getString(
            "scene",
            substitute.scene
        )
        substitute.showCartList = substitute.intent.getBooleanExtra(
            "showCartList",
            substitute.showCartList
        )
        // Unlike the other fields, productList is replaced outright and becomes null when the
        // extra is absent.
        substitute.productList =
            substitute.intent.getSerializableExtra("product/list") as ArrayList<Product>?
        substitute.slidePriceId = if (substitute.intent.extras == null) substitute.slidePriceId else substitute.intent.extras!!.getString(
            "slidePriceId",
            substitute.slidePriceId
        )
    }
}
