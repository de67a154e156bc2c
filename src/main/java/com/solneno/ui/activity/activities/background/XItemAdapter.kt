/*
 * Lays out image urls in one horizontal row, sizing every cell to the width and height given at
 * construction and loading the url into it.
 */
package com.solneno.ui.activity.activities.background

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import app.util.ImageLoader

/**
 * One row of the repeat-x background: the image urls side by side, each itemWidth by itemHeight.
 */
class XItemAdapter(val itemWidth: Int, val itemHeight: Int) : BaseQuickAdapter<String, QuickViewHolder>() {

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // A horizontal manager is set only when the host has none, so one set by the caller is
        // kept.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        val view = holder.getView<ImageView>(R.id.iv_bg)
        // The size is written on every bind because holders are recycled; reassigning layoutParams
        // requests a new layout with it.
        val lp = view.layoutParams
        lp.width = itemWidth
        lp.height = itemHeight
        view.layoutParams = lp
        ImageLoader.loadSimple(context, item, view)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_background_repeat_y, parent)
    }
}
