/*
 * Shows description images at full screen width minus 20dp on each side. The height follows the
 * image's own aspect ratio, so rows have their final size before the image loads. Items without a
 * URL collapse their ImageView and drop the old drawable.
 */
package com.solneno.ui.activity.pdp

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import app.util2.ScreenSize as ScreenUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.ProductDescImageListBeanV2

class ProductDescImageAdapter : BaseQuickAdapter<ProductDescImageListBeanV2, QuickViewHolder>() {

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        bean: ProductDescImageListBeanV2?
    ) {

        val imageUrl = bean?.imgUrl
        if (!imageUrl.isNullOrEmpty()) {
            val imageView: ImageView = holder.getView(R.id.iv_desc)
            imageView.visibility = View.VISIBLE
            val margin = DeviceUtils.dpToPx(20f)
            val screenWidth = ScreenUtils.getScreenWidth(context)
            // For example, on a 1080px screen at 3x density, 20dp is 60px, so the width is 1080 -
            // 120 = 960px.
            val imageWidth = screenWidth - margin * 2
            imageView.layoutParams.width = imageWidth
            // Both dimensions must be positive, which also keeps the divisor from being zero. For
            // example, at 960px wide a 800x1200 image gets 960*1200/800 = 1440px; integer division
            // truncates.
            if (SafeValues.intOrZero(bean?.imageHeight) > 0 && SafeValues.intOrZero(bean?.imageWidth) > 0) {
                imageView.layoutParams.height =
                    imageWidth * SafeValues.intOrZero(bean?.imageHeight) / SafeValues.intOrZero(bean?.imageWidth)
            } else {
                // 缺少宽高时按默认 375:500 比例显示
                imageView.layoutParams.height = imageWidth * 500 / 375
            }

            ImageLoader.loadWithDefaultSize(
                context, ImageUrlUtils.buildResizedUrl(bean?.imgUrl, 1),
                imageView
            )
        } else {
            val imageView: ImageView = holder.getView(R.id.iv_desc)
            // Clearing the drawable stops a recycled holder from keeping another item's image
            // while it is hidden.
            imageView.setImageDrawable(null)
            imageView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_pdp_desc_product_image, parent)
    }


}
