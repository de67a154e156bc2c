/*
 * Renders an empty spacer row whose height is the item's coverHeight, converted from dp to pixels
 * on each bind.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.ItemListBean
import app.util2.AppUtils as Util

class Type9DividerListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {
    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        holder.getView<View>(R.id.viewSpace).run {
            // Assigning layoutParams again, not only changing height, makes the view request a new
            // layout so the recycled spacer takes the new height.
            layoutParams = layoutParams.apply {
                height = Util.dip2px((item?.coverHeight).getValue())
            }
        }
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.ll_home_divider_space, parent)
    }

}
