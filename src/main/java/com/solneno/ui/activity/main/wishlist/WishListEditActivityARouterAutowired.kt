/*
 * Copies the two wish-list page numbers from the activity's intent extras into its fields. When an
 * extra is absent, the field keeps its current value.
 */
package com.solneno.ui.activity.main.wishlist

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.RouterManager

class `WishListEditActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = RouterManager.getInstance()
            .getService(SerializationService::class.java)
        // The cast throws if inject is given any object other than WishListEditActivity.
        val substitute = target as WishListEditActivity
        substitute.currentPage =
            substitute.intent.getIntExtra("lastWishListPage", substitute.currentPage)
        substitute.totalPage =
            substitute.intent.getIntExtra("totalWishListPage", substitute.totalPage)
    }
}
