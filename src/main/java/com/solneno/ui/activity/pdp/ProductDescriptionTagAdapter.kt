/*
 * Binds a list of strings into tag rows, writing each string into the tv_retangle text view of the
 * superdeal_product_description_item_tag layout.
 */
package com.solneno.ui.activity.pdp

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R

class ProductDescriptionTagAdapter :
    BaseQuickAdapter<String, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        holder.setText(R.id.tv_retangle, item)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.superdeal_product_description_item_tag, parent)
    }
}
