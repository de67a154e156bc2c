/*
 * Binds PostProduct items into product rows under a post video: a thumbnail sized for a 50dp
 * width, an upper-cased name, the sale price, and a struck-through original price only when one
 * exists. The favourite icon follows isFavor. Each item reports one product exposure to
 * TrackingFacade with this adapter's listId, and the item's own reported flag stops repeats.
 */
package com.solneno.ui.activity.main.fragment.post

import com.solneno.R
import android.content.Context
import android.graphics.Paint
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.kt.PostProduct
import com.solneno.widget.fonts.FontsTextView
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import app.util.SafeValues
import app.util.ImageLoader2.loadImage as showImage

class PostVideoProductAdapter(private val listId: Long = 0) : BaseQuickAdapter<PostProduct, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.layout_post_video_product_item, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: PostProduct?) {
        val primaryImageView = holder.getView<ImageView>(R.id.ivPic)
        primaryImageView.showImage(
            context, ImageUrlUtils.buildWidthRangeUrl(
                item?.primaryImage,
                DeviceUtils.dpToPx(50f)
            )
        )
        holder.setText(R.id.tvName, item?.productName)
        holder.getView<FontsTextView>(R.id.tvName).toUpperCaseText()
        // Set sale price
        holder.setText(R.id.tvPrice, item?.salePrice)
        // If no discount, set price color to black
        if (item?.originalPrice.isNullOrEmpty()) {
            holder.setTextColorRes(R.id.tvPrice, R.color.black)
            holder.setGone(R.id.tvOriginPrice, true)
        } else {
            holder.setTextColorRes(R.id.tvPrice, R.color.mainColor)
            holder.setGone(R.id.tvOriginPrice, false)
            holder.setText(R.id.tvOriginPrice, item?.originalPrice)
            val originText = holder.getView<TextView>(R.id.tvOriginPrice)
            // Assigning flags replaces every other paint flag, anti-aliasing included, so
            // anti-aliasing is switched back on right after.
            originText.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            originText.paint.isAntiAlias = true
        }
        if (item?.isFavor == true) {
            holder.setImageResource(R.id.ivCollect, R.drawable.ic_post_product_favored)
        } else {
            holder.setImageResource(R.id.ivCollect, R.drawable.ic_post_product)
        }
        // The reported flag lives on the data item and not on the holder, so scrolling back or
        // rebinding a recycled row does not track the same product object twice; a null item gets
        // tracked but cannot be marked.
        if (item?.reported != true) {
            // A null productId is sent as 0, and listId goes as a string, e.g. the default 0
            // becomes "0"; position is the row's adapter position.
            TrackingFacade.getInstance().trackProductExposure(
                SafeValues.longOrZero(item?.productId),
                "community",
                listId.toString(),
                item?.productName,
                item?.salePrice,
                "",
                0,
                "",
                25,
                0,
                0,
                "",
                position,
                item?.businessTracking
            )
            item?.reported = true
        }
    }

}
