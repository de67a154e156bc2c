/*
 * Handles the cart-count response: it stores the parsed number through MMKVSettingHelper and posts
 * ShoppingBagEvent so listeners can read the new value. Errors are ignored, so the stored count
 * stays as it was.
 */
package com.solneno.ui.activity.shoppingbag

import org.greenrobot.eventbus.EventBus
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.ui.event.ShoppingBagEvent
import app.util2.ParseUtils

/**
 * 获取购物车数量回调
 */
class ShoppingBagCountObserver : CiderObserver<String>() {
    override fun onNext(number: String) {
        val shopIntNum = ParseUtils.parseIntOrDefault(number)
        val settingHelper = MMKVSettingHelper.getInstance()
        settingHelper.setParamBagNum(shopIntNum)
        // 发送刷新购物车数量的Event
        EventBus.getDefault().post(ShoppingBagEvent())
    }

    override fun onCustomError(re: ResultException) {}
}
