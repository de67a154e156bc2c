/*
 * Holds the selected style index and media index for the product media screen. setData stores
 * styleId directly as the style index. currentMedia returns the media list of that style.
 */
package com.solneno.ui.activity.pdp

import com.solneno.base.mvvm.BaseViewModel
import com.solneno.ui.bean.kt.ProductMediaBeanV2
import com.solneno.ui.bean.kt.SimpleProductStyle

class ProductMediaImageVM : BaseViewModel() {
    var mediaIndex: Int = 0
    var styleIndex: Int = 0
    var styles: ArrayList<SimpleProductStyle>? = null

    val currentMedia: List<ProductMediaBeanV2?>?
        get() {
            var index = styleIndex
            if (index < 0) {
                index = 0
            }

            // A negative index is clamped to 0, but an index past the list end makes ArrayList.get
            // throw.
            return styles?.get(index)?.productMedia
        }

    fun setData(styleId: Int, mediaIndex: Int, styles: ArrayList<SimpleProductStyle>?) {
        this.styleIndex = styleId
        this.mediaIndex = mediaIndex
        this.styles = styles
    }
}
