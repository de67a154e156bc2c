/*
 * Shows each related product only as a thumbnail, whose image URL is built for a 40dp width; no
 * text, click or check state is bound per row.
 */
package com.solneno.ui.activity.main.fragment.post

import com.solneno.R
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.ui.bean.kt.RelatedProduct
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import app.util.ImageLoader2.loadImage

class RelatedProductImageAdapter : BaseQuickAdapter<RelatedProduct, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.list_related_product_image_item, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: RelatedProduct?) {
        holder.getView<ImageView>(R.id.ivProduct).loadImage(
            context,
            ImageUrlUtils.buildWidthRangeUrl(item?.productPic.toString(), DeviceUtils.dpToPx(40f))
        )
    }

}
