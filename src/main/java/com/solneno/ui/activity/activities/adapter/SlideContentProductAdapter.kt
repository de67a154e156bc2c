/*
 * Shows each PersonalProductInfoBean as a single cover image loaded from its productImgUrl.
 * SlideContentAdapter creates one per slide row, keeps it across recycling and replaces its list,
 * which holds at most three products.
 */
package com.solneno.ui.activity.activities.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import app.util.ImageLoader
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.PersonalProductInfoBean

class SlideContentProductAdapter : BaseQuickAdapter<PersonalProductInfoBean, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: PersonalProductInfoBean?) {
        val productCover = holder.getView<ImageView>(R.id.ivActivitySlideProductCover)
        ImageLoader.loadSimple(context, item?.productImgUrl, productCover)
    }

    /**
     * One layout serves all view types and holds the cover ImageView.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.layout_item_activity_slide_product, parent)
    }
}
