package com.solneno.ui.activity.account.promos

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.ui.bean.SCListBean
import app.util.SafeValues

/**
 * Binder for section-title rows in the store-credit list.
 *
 * Renders the title and a count badge; the badge is hidden when the item's number is not positive.
 */
class StoreCreditHeaderBinder : BaseMultiItemAdapter.OnMultiItemAdapterListener<SCListBean.StoreCreditListBean, QuickViewHolder> {
    public override fun onBind(holder: QuickViewHolder, position: Int, bean: SCListBean.StoreCreditListBean?) {
        holder.setText(2131364793, bean?.title)
        // The badge is shown only for a positive count. setGone runs in both branches, so a reused
        // row never keeps the badge from its previous item.
        val number = SafeValues.intOrZero(bean?.number)
        if (number > 0) {
            holder.setGone(2131364483, false)
            holder.setText(2131364483, bean?.number.toString())
        } else {
            holder.setGone(2131364483, true)
        }
    }

    public override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(2131558857, parent)
    }
}
