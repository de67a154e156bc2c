/*
 * Supplies item_coupon_checkout rows for a list of coupon entries. Each row shows only its static
 * layout, because binding ignores the item.
 */
package com.solneno.ui.activity.order

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.CouponNewListBean

class CouponAvailableAdapter : BaseQuickAdapter<CouponNewListBean.CouponListsBean, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_coupon_checkout, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: CouponNewListBean.CouponListsBean?) {
        // The layout is shown as inflated; no per-item binding is done.
    }
}
