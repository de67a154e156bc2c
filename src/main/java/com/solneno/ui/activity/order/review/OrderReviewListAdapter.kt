/*
 * Binds each pending-review product row in item_order_review_list: image, upper-cased name, price,
 * style and size text, and an optional tag pill. Only the first entry of tags is drawn, with text
 * and background colors parsed from the tag's strings. A bottom line view is toggled by comparing
 * the row position with the list size. Each bind also reports an exposure event through
 * TrackingFacade, and exposedPositions stops a position from being reported twice for the life of
 * the adapter.
 */
package com.solneno.ui.activity.order.review

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.kt.OrderReviewPendingProduct
import com.solneno.widget.fonts.FontsTextView
import app.util.ColorParser
import app.util.SafeValues
import app.util.ImageLoader2.loadImage
import app.util2.AppUtils
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import java.util.Locale

class OrderReviewListAdapter :
    BaseQuickAdapter<OrderReviewPendingProduct, QuickViewHolder>() {
    // 记录已上报曝光的 Position 以防重复上报
    private val exposedPositions = HashSet<Int?>()

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: OrderReviewPendingProduct?,
    ) {
        // The image URL is built for a 51dp width converted to pixels; a null productPic is
        // replaced with a non-null string first.
        val ivPic = holder.getView<ImageView>(R.id.iv_item_order_review_list)
        ivPic.loadImage(
            context,
            ImageUrlUtils.buildWidthRangeUrl(
                SafeValues.nonNullString(item?.productPic),
                DeviceUtils.dpToPx(51f)
            )
        )

        //商品信息
        holder.setText(R.id.fttv_item_order_review_list_sku_product_name, item?.productName)
        // Runs after setText, so it acts on the name just bound.
        holder.getView<FontsTextView>(R.id.fttv_item_order_review_list_sku_product_name)
            .toUpperCaseText()
        // salePrice wins and is drawn in main_black; originalPrice in Gray is used only when
        // salePrice is null, and if both are null the price view is left untouched.
        item?.salePrice?.let {
            holder.setText(R.id.tv_item_order_review_list_sku_price, it)
            holder.setTextColor(
                R.id.tv_item_order_review_list_sku_price,
                ContextCompat.getColor(context, R.color.main_black)
            )
        } ?: item?.originalPrice?.let {
            holder.setText(R.id.tv_item_order_review_list_sku_price, it)
            holder.setTextColor(
                R.id.tv_item_order_review_list_sku_price,
                ContextCompat.getColor(context, R.color.Gray)
            )
        }
        // For example, style "Black", size "M" and international size "US 6" give "Black / M (US
        // 6)"; an empty international size drops the bracket part.
        var typeStyleAndSize = item?.productStyleName + " / " + item?.skuStyleName
        if (!item?.internationalSkuStyleName.isNullOrEmpty()) {
            typeStyleAndSize += " (" + item?.internationalSkuStyleName + ")"
        }
        holder.setText(
            R.id.tv_item_order_review_list_sku_product_type,
            typeStyleAndSize
        )

        // The tag container shows only when tags has entries, and only tags[0] is drawn.
        if (!item?.tags.isNullOrEmpty()) {
            holder.setGone(R.id.fl_item_order_review_list_tag, false)
            val pointsTag = item?.tags?.get(0)
            holder.setText(
                R.id.tv_item_order_review_list_sku_points_tag,
                pointsTag?.tagText?.uppercase(Locale.ROOT)
            )
            holder.setTextColor(
                R.id.tv_item_order_review_list_sku_points_tag,
                ColorParser.parseColor(pointsTag?.textColor)
            )
            // 根据 bgColor 动态设置圆角背景
            val tagView = holder.getView<View>(R.id.tv_item_order_review_list_sku_points_tag)
            // A new drawable is made on each bind so every row gets its own color; the 100dp
            // radius gives fully rounded ends.
            val shape = GradientDrawable()
            shape.setColor(ColorParser.parseColor(pointsTag?.bgColor))
            shape.setCornerRadius(AppUtils.dpToPx(100f).toFloat())
            tagView.background = shape
        } else {
            holder.setGone(R.id.fl_item_order_review_list_tag, true)
        }
        // isGone is true for every row except the last; with 5 items, positions 0 to 3 hide the
        // line and only position 4 shows it.
        holder.setGone(
            R.id.view_item_order_review_list_bottom_line,
            position != items.size - 1
        )

        // 曝光上报 (判断是否没有标签)
        if (!exposedPositions.contains(position)) {
            // Type "1" marks a row without tags and "2" a row with tags; the dedupe key is the
            // position, not skuCode.
            val exposureType = if (item?.tags.isNullOrEmpty()) "1" else "2"
            TrackingFacade.getInstance().trackAdClick(item?.skuCode, exposureType)
            exposedPositions.add(position)
        }
    }

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_order_review_list, parent)
    }
}
