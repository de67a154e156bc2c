/*
 * No-op implementation of ProductHolder.ProductActionListener: both callbacks ignore their
 * arguments, so subclasses override only the events they need.
 */
package com.solneno.ui.activity.main.fragment.homefragment

import com.solneno.ui.bean.ProductListBean

/**
 * 商品行为监听器 默认实现
 */
open class EmptyProductListener : ProductHolder.ProductActionListener {
    override fun onProductAction(
        action: ProductHolder.Action,
        productId: Long,
        productListBean: ProductListBean?
    ) {

    }

    override fun onFavorAction(action: ProductHolder.Action, productId: Long) {

    }
}
