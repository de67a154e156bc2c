/*
 * Binds style image URLs into a horizontal row, spacing each image by its position and loading it
 * sized for 142 dp.
 */
package com.solneno.ui.activity.pdp

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import app.util.ImageLoader
import app.util2.AppUtils
import app.util2.ImageUrlUtils

class QuickAddToBagStylePictureAdapter : BaseQuickAdapter<String, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        val ivStyle = holder.getView<ImageView>(R.id.iv_style)
        val layoutParams = ivStyle.layoutParams as ViewGroup.MarginLayoutParams
        // The first item gets a 20 dp start margin, the last gets 8 dp start and 20 dp end, and
        // the others get 8 dp start. A single-item list matches position 0 first, so that item
        // gets 20 dp start and 0 end.
        if (position == 0) {
            layoutParams.marginStart = AppUtils.dpToPx(20f)
            layoutParams.marginEnd = AppUtils.dpToPx(0f)
        } else if (position == items.size - 1) {
            layoutParams.marginStart = AppUtils.dpToPx(8f)
            layoutParams.marginEnd = AppUtils.dpToPx(20f)
        } else {
            layoutParams.marginStart = AppUtils.dpToPx(8f)
            layoutParams.marginEnd = AppUtils.dpToPx(0f)
        }

        ImageLoader.loadWithDefaultSize(
            context,
            ImageUrlUtils.buildWidthRangeUrl(item, AppUtils.dpToPx(142f)),
            ivStyle
        )
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.superdeal_quick_add_to_bag_style_pic, parent)
    }
}
