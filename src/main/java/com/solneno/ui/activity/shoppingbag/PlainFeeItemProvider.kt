/*
 * Binds the type-1 SubFee row of SummarySubFeeAdapter into layout_fee_item1, showing the
 * description and amount in the price color set by that layout.
 */
package com.solneno.ui.activity.shoppingbag

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.SubFee

class PlainFeeItemProvider : BaseMultiItemAdapter.OnMultiItemAdapterListener<SubFee, QuickViewHolder> {

    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.layout_fee_item1, parent)
    }

    override fun onBind(holder: QuickViewHolder, position: Int, item: SubFee?) {
        // Every colon is removed, so "Shipping:" shows as "Shipping"; a null item leaves both
        // texts null.
        val subfeeName = item?.moneyDesc?.replace(":", "")
        holder.setText(R.id.subfeeName, subfeeName)
        holder.setText(R.id.subfeePrice, item?.amount)
    }

}
