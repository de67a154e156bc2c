/*
 * Implements both ProductHolder.OnProductActionListener callbacks as empty bodies.
 */
package com.solneno.ui.activity.main.fragment.homefragment

import com.solneno.ui.bean.ProductListBean

/**
 * The class is open, so a subclass can override only the callback it cares about and inherit a
 * no-op for the other.
 */
open class SimpleOnProductActionListener : ProductHolder.OnProductActionListener {
    override fun onSeleted(action: ProductHolder.Action, productId: Long, productListBean: ProductListBean) {
    }
    override fun onAction(action: ProductHolder.Action, productId: Long) {
    }
}
