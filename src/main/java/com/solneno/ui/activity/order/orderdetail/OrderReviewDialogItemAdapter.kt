/*
 * Shows image URLs as thumbnails in rows inflated from item_dialog_order_review. Each item becomes
 * a URL whose width is based on 51dp in pixels. The image is loaded into R.id.iv_pic through
 * ImageLoader's normal-priority load.
 */
package com.solneno.ui.activity.order.orderdetail

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import app.util.ImageLoader
import app.util2.AppUtils
import app.util2.ImageUrlUtils

class OrderReviewDialogItemAdapter :
    BaseQuickAdapter<String, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        val ivPic = holder.getView<ImageView>(R.id.iv_pic)
        ImageLoader.loadNormalPriority(
            context,
            ImageUrlUtils.buildWidthRangeUrl(
                item,
                AppUtils.dpToPx(51f)
            ),
            ivPic
        )
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder = QuickViewHolder(R.layout.item_dialog_order_review, parent)
}
