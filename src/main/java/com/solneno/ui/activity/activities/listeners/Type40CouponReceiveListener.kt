/*
 * Adapter listener for one multi-item view type: onCreate inflates ll_activity_receive_coupon into
 * a Type40CouponReceiveHolder, and onBind passes each row's item, which may be null, and its
 * adapter position to that holder's bindItem.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.solneno.R
import com.solneno.ui.activity.activities.holder.Type40CouponReceiveHolder
import com.solneno.ui.bean.ItemListBean

class Type40CouponReceiveListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, Type40CouponReceiveHolder> {
    override fun onBind(holder: Type40CouponReceiveHolder, position: Int, item: ItemListBean?) {
        holder.bindItem(item, position)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): Type40CouponReceiveHolder {
        return Type40CouponReceiveHolder(R.layout.ll_activity_receive_coupon, parent, context)
    }
}
