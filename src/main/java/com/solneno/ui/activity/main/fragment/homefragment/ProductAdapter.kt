/*
 * BaseQuickAdapter over a mutable list of ProductListBean rows, each inflated from
 * list_product_item, that can also hold a Fragment handed in through setFragment.
 */
package com.solneno.ui.activity.main.fragment.homefragment

import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solneno.R
import com.solneno.ui.bean.ProductListBean

class ProductAdapter(data: MutableList<ProductListBean>? = null) :
    BaseQuickAdapter<ProductListBean, BaseViewHolder>(R.layout.list_product_item, data) {
    private var imageAdapter: ProductImageAdapter? = null
    private var styleAdapter: ProductStyleAdapter? = null
    private var mFragment: Fragment? = null
    override fun convert(holder: BaseViewHolder, item: ProductListBean) {

    }

    /**
     * Keeps only the latest fragment, replacing any set before.
     */
    fun setFragment(fragment: Fragment) {
        mFragment = fragment
    }
}
