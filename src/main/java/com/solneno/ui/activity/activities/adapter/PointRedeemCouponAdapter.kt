/*
 * Binds CollectionItemsBean entries to rows inflated from the point-redeem coupon layout. Each
 * position and item goes to PointRedeemCouponHolder, along with the block-level ItemListBean and
 * the adapter's padding, which both default to 0.
 */
package com.solneno.ui.activity.activities.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.ui.activity.activities.adapter.holder.PointRedeemCouponHolder
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean

class PointRedeemCouponAdapter(var itemListBean: ItemListBean?) : BaseQuickAdapter<CollectionItemsBean, PointRedeemCouponHolder>() {
    var horizontalPadding = 0
    var verticalPadding = 0

    override fun onBindViewHolder(holder: PointRedeemCouponHolder, position: Int, item: CollectionItemsBean?) {
        holder.bindData(itemListBean, position, item, horizontalPadding, verticalPadding)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): PointRedeemCouponHolder {
        return PointRedeemCouponHolder(R.layout.item_point_redeem_coupon_layout, parent, context)
    }

    /**
     * Sets padding for later binds only. Nothing here refreshes rows already on screen, so call it
     * before the list is submitted or rebind afterwards.
     */
    fun setPadding(horizontalPadding: Int, verticalPadding: Int) {
        this.horizontalPadding = horizontalPadding
        this.verticalPadding = verticalPadding
    }
}
