/*
 * Builds and binds the text rows (view type 102) of `CartSummaryImageAdapter`, putting a bean's
 * `strText` into `R.id.tv_psb` of the `item_psb_payment_text` layout.
 */
package com.solneno.ui.activity.shoppingbag

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.SummaryImageBean

class CartSummaryTextItemProvider : BaseMultiItemAdapter.OnMultiItemAdapterListener<SummaryImageBean ,QuickViewHolder>{
    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_psb_payment_text,parent)
    }

    override fun onBind(
        holder: QuickViewHolder,
        position: Int,
        item: SummaryImageBean?
    ) {
        // Null or empty text clears the recycled view's previous text.
        if (!item?.strText.isNullOrEmpty()){
            // Bound on every call, with an empty string in the other branch. This way no row keeps
            // a label from the bean it held before.
            holder.setText(R.id.tv_psb,item?.strText)
        } else {
            holder.setText(R.id.tv_psb,"")
        }
    }

}
