package com.solneno.ui.activity.main.fragment.homefragment

import com.solneno.ui.bean.ProductListBean

/**
 * A product-holder listener for callers that only follow favour changes: the edit-mode product
 * action does nothing unless overridden.
 */
interface HolderStateListener : ProductHolder.ProductActionListener {
    override fun onProductAction(action: ProductHolder.Action?, productId: Long, productBean: ProductListBean?) {
    }
}
