/*
 * Repeats one image down a list that never runs out. Every row is set to itemWidth by itemHeight
 * and loads the same URL, so the image tiles vertically.
 */
package com.solneno.ui.activity.activities.background

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import app.util.ImageLoader

class RepeatYAdapter(val imageUrl: String?, val itemWidth: Int, val itemHeight: Int) : BaseQuickAdapter<Any, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Any?) {
        val view = holder.getView<ImageView>(R.id.iv_bg)
        // The size is set again on every bind because reused views keep whatever layout params
        // they had before.
        val lp = view.layoutParams
        lp.width= itemWidth
        lp.height= itemHeight
        view.layoutParams = lp
        ImageLoader.loadSimple(context, imageUrl, view)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_background_repeat_y, parent)
    }

    override fun getItemCount(items: List<Any>): Int {
        return Int.MAX_VALUE
    }
}
