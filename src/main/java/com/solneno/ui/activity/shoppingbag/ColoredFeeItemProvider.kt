/*
 * Binds one SubFee row for the type-0 slot of SummarySubFeeAdapter: it inflates layout_fee_item,
 * shows the description without colons and the amount, and picks the price color from changeColor.
 */
package com.solneno.ui.activity.shoppingbag

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.SubFee

class ColoredFeeItemProvider : BaseMultiItemAdapter.OnMultiItemAdapterListener<SubFee, QuickViewHolder> {

    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.layout_fee_item, parent)
    }

    override fun onBind(holder: QuickViewHolder, position: Int, item: SubFee?) {
        // Every colon is removed, so a description of "Tax:" shows as "Tax".
        val subfeeName = item?.moneyDesc?.replace(":", "")
        holder.setText(R.id.subfeeName, subfeeName)
        holder.setText(R.id.subfeePrice, item?.amount)
        // Only changeColor == 1 selects color_2f2f2f; a null item or any other value gets
        // color_334e95, so a recycled row never keeps the previous row's color.
        if (item != null && item.changeColor == 1) {
            holder.setTextColorRes(R.id.subfeePrice, R.color.color_2f2f2f)
        } else {
            holder.setTextColorRes(R.id.subfeePrice, R.color.color_334e95)
        }
    }

}
