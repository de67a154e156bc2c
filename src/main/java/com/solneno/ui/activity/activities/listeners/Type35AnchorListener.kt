package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.ui.bean.ItemListBean

/**
 * Type35 锚点: an empty row of no height that marks where a floor-tab anchor starts; the pages
 * scroll to its list position (the view models map anchorPointId to that position).
 */
class Type35AnchorListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {
    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        val view = View(context)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        return QuickViewHolder(view)
    }
}
