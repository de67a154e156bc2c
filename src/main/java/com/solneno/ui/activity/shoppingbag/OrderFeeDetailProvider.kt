/*
 * Binds the detailed order fee row of the `item_adv_order_summary` layout. It sets the title
 * without colons, the amount colored by `changeColor`, a tip view shown only when sub-fees exist,
 * and an optional struck-through original price. Each visibility and color is set in both
 * branches, so a recycled row never keeps state from an earlier fee.
 */
package com.solneno.ui.activity.shoppingbag

import android.content.Context
import android.graphics.Paint
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.OrderFee

/**
 * 有子列表的详细信息
 * */
class OrderFeeDetailProvider : BaseMultiItemAdapter.OnMultiItemAdapterListener<OrderFee, QuickViewHolder> {
    override fun onBind(
        holder: QuickViewHolder,
        position: Int,
        item: OrderFee?
    ) {
        // Removes every colon, not only a trailing one. For example, "Shipping:" becomes
        // "Shipping".
        val title = item?.moneyDesc?.replace(":", "")
        holder.setText(R.id.tv_fee_title, title)
        holder.setText(R.id.tv_fee_price, item?.amount)
        // `changeColor` equal to 1 selects the discount color. Any other value, or a null item,
        // gets the normal price color.
        if (item?.changeColor == 1) {
            holder.setTextColorRes(R.id.tv_fee_price, R.color.dis_price_color)
        } else {
            holder.setTextColorRes(R.id.tv_fee_price, R.color.text_color_price_text)
        }

        // The tip is shown only when the fee has at least one sub-fee. A null list counts as
        // empty.
        if (item?.subFeeList.isNullOrEmpty()) {
            holder.setGone(R.id.tip, true)
        } else {
            holder.setGone(R.id.tip, false)
        }


        if (!item?.leftLinePrice.isNullOrEmpty()) {
            holder.setGone(R.id.tv_original_price, false)
            holder.setText(R.id.tv_original_price, item?.leftLinePrice)
            val leftLinePrice = holder.getView<TextView>(R.id.tv_original_price)
            // Assigning `flags` replaces every paint flag, including anti-aliasing, so the next
            // line turns anti-aliasing back on after the strike-through is set.
            leftLinePrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            leftLinePrice.paint.isAntiAlias = true
        } else {
            holder.setGone(R.id.tv_original_price, true)
        }
    }

    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_adv_order_summary, parent)

    }
}
