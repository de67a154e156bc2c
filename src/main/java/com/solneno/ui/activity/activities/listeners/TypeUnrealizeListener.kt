/*
 * Fallback renderer for item types that have no dedicated listener: it shows a line of text naming
 * the item type and the position, and always takes a full row.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.view.ViewGroup

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.ItemListBean

class TypeUnrealizeListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {

    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        setUnrealizeItem(holder, position, item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_activities_unrealized, parent)
    }

    private fun setUnrealizeItem(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        // A null item shows "null" as the type.
        holder.setText(R.id.tvContent, "itemType is ${item?.itemType}, unrealized, current position is $position")
    }

    /**
     * Returns true for every type, so in grid or staggered layouts the placeholder covers the
     * whole width rather than one column.
     */
    override fun isFullSpanItem(itemType: Int): Boolean {
        return true
    }
}
