/*
 * Binds the plain order fee row of the `item_adv_order_summary1` layout. It shows only the
 * colon-free title and the amount. Unlike the detail row, it sets no color, tip or original price.
 */
package com.solneno.ui.activity.shoppingbag

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.OrderFee

// 普通的主信息
class OrderFeeSimpleProvider : BaseMultiItemAdapter.OnMultiItemAdapterListener<OrderFee, QuickViewHolder> {
    override fun onBind(
        holder: QuickViewHolder,
        position: Int,
        item: OrderFee?
    ) {
        // Like the detail row, this removes all colons from the description, for example "Tax:"
        // becomes "Tax".
        val title = item?.moneyDesc?.replace(":","")
        holder.setText(R.id.tv_fee_title,title)
        holder.setText(R.id.tv_fee_price,item?.amount)
    }

    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_adv_order_summary1,parent)
    }

}
