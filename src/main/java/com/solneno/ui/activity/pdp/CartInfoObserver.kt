/*
 * Stores a fetched cart info result in SessionState, then announces it with a CartInfoUpdateEvent
 * on the default EventBus.
 */
package com.solneno.ui.activity.pdp

import app.comments.CartInfoUpdateEvent
import org.greenrobot.eventbus.EventBus
import com.solneno.base.SessionState
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.CartInfoBean

class CartInfoObserver : CiderObserver<CartInfoBean>() {
    override fun onNext(cartInfoBean: CartInfoBean) {
        // Set before the post, so handlers that read SessionState find the new cart.
        SessionState.getInstance().cartInfo = cartInfoBean
        EventBus.getDefault().post(CartInfoUpdateEvent())
    }

    override fun onCustomError(re: ResultException) {
    }
}
