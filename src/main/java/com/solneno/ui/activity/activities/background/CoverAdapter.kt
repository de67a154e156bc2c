/*
 * Shows a background list that never runs out: the first row shows the cover image at the given
 * aspect ratio, and every later row shows a plain color as filler.
 */
package com.solneno.ui.activity.activities.background

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.widget.ResizeImageView
import app.util.ImageLoader

class CoverAdapter(val imageUrl: String?, val ratio: Float) : BaseQuickAdapter<Any, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Any?) {
        val view = holder.getView<ResizeImageView>(R.id.iv_bg)
        if (position == 0) {
            view.ratio = ratio
            ImageLoader.loadSimple(context, imageUrl, view)
        } else {
            view.setImageResource(R.color.mht_color)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_background_cover, parent)
    }

    override fun getItemCount(items: List<Any>): Int {
        // Reports Int.MAX_VALUE rows whatever the item list holds, so binding depends only on
        // position and the bound item is unused.
        return Int.MAX_VALUE
    }
}
