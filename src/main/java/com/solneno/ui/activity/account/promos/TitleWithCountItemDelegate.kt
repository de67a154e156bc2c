/*
 * Binds a section header row from item_promos_title that shows the item's title and, beside it, a
 * count that stays hidden unless the count is positive.
 */
package com.solneno.ui.activity.account.promos

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.BenefitItem
import app.util.SafeValues

class TitleWithCountItemDelegate : BaseMultiItemAdapter.OnMultiItemAdapterListener<BenefitItem, QuickViewHolder> {
    override fun onBind(
        holder: QuickViewHolder,
        position: Int,
        item: BenefitItem?
    ) {
        holder.setText(R.id.title, item?.title)
        // A count that SafeValues.intOrZero does not report as positive hides the view. Visibility
        // is set in both branches so that a recycled row never keeps a previous item's count.
        if (SafeValues.intOrZero(item?.number) > 0) {
            holder.setGone(R.id.number, false)
            holder.setText(R.id.number, item?.number.toString())
        } else {
            holder.setGone(R.id.number, true)
        }
    }

    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_promos_title, parent)
    }
}
