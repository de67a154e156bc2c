/*
 * Holds the chosen color style index, the tapped media position and the style list, and returns
 * the media list of the chosen style.
 */
package com.solneno.ui.activity.productdetail

import com.solneno.base.mvvm.BaseViewModel
import com.solneno.ui.bean.kt.ProductMediaBeanV2
import com.solneno.ui.bean.kt.SimpleProductStyle

class ProductMediaImageVM : BaseViewModel() {

    var currColorIndex = 0// 当前商品的颜色 position

    // 展示的颜色列表数据
    var styleList: ArrayList<SimpleProductStyle>? = null

    // 当前点击颜色中点击的 media position
    var colorMediaIndex = 0

    /**
     * Call this before getCurrListMedia; until then styleList is null, so no media list is
     * returned.
     */
    fun setARouterParams(colorIndex: Int, mediaIndex: Int, styleList: ArrayList<SimpleProductStyle>?) {
        currColorIndex = colorIndex
        colorMediaIndex = mediaIndex
        this.styleList = styleList
    }

    /**
     * 获取当前需要展示的 productMediaList
     * @return List<ProductMediaBeanV2>?
     */
    fun getCurrListMedia(): List<ProductMediaBeanV2>? {
        var itemPosition = currColorIndex// 当前 点击的那个颜色
        // A negative color index is clamped to the first style, but an index past the end of the
        // list is passed straight to get, which throws.
        if (itemPosition < 0) {
            itemPosition = 0
        }
        return styleList?.get(itemPosition)?.productMedia
    }

}
