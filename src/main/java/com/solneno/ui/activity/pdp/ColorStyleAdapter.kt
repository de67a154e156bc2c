/*
 * Binds a row of color-style thumbnails. Each row marks sold-out styles, highlights the selected
 * position, and shows either a pre-order label or a hot-tag icon. Selection lives in
 * selectedPosition, which is read only during bind, so changing it through updateSelectedPosition
 * shows only after the caller notifies the affected rows. The pre-order label is considered only
 * for single-size styles. Other styles show just the hot tag when it has a URL.
 */
package com.solneno.ui.activity.pdp

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.ProductStyleBeanV2
import com.solneno.ui.bean.kt.SkuInfoBeanV2

/**
 * hidePreOrderTag suppresses the pre-order label everywhere. The default selectedPosition of -1
 * matches no row, so nothing is highlighted until it is set.
 */
class ColorStyleAdapter(
    @JvmField val hidePreOrderTag: Boolean = false,
    @JvmField var selectedPosition: Int = -1,
) : BaseQuickAdapter<ProductStyleBeanV2, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ProductStyleBeanV2?) {
        if (item?.soldOut == 1) {
            holder.setGone(R.id.out_stock_text, false)
        } else {
            holder.setGone(R.id.out_stock_text, true)
        }
        // A style counts as free size when it has exactly one SKU whose size text is non-empty and
        // contains "One Size" or the letter F. For example, a single SKU sized "F" qualifies,
        // while two SKUs, or one SKU sized "M", do not.
        val isFreeSize =
            !item?.skuInfo.isNullOrEmpty() && item?.skuInfo?.size == 1 && (!item.skuInfo?.get(0)?.size.isNullOrEmpty() && (item.skuInfo?.get(0)?.size?.contains("One Size") == true || SafeValues.nonNullString(item.skuInfo?.get(0)?.size).contains("F")))
        val imageHot = holder.getView<ImageView>(R.id.image_hot)
        if (isFreeSize) {
            // For a free-size style with pre-order text, and the tag not hidden, the label wins
            // and the hot icon is hidden. Otherwise the hot icon shows only when its URL is
            // non-empty.
            if (getPreOrderText(item?.skuInfo).isNotEmpty() && !hidePreOrderTag) {
                holder.setGone(R.id.preorder_text, false)
                holder.setGone(R.id.image_hot, true)
            } else {
                holder.setGone(R.id.preorder_text, true)
                if (!item?.hotTagUrl.isNullOrEmpty()) {
                    holder.setGone(R.id.image_hot, false)
                    val thumbnailSize12 = ImageUrlUtils.buildWidthRangeUrl(item?.hotTagUrl, AppUtils.dpToPx(12f))
                    ImageLoader.loadNormalPriority(context, thumbnailSize12, imageHot)
                } else {
                    holder.setGone(R.id.image_hot, true)
                }
            }
        } else {
            holder.setGone(R.id.preorder_text, true)
            if (!item?.hotTagUrl.isNullOrEmpty()) {
                imageHot.visibility = View.VISIBLE
                val thumbnailSize12 = ImageUrlUtils.buildWidthRangeUrl(item?.hotTagUrl, AppUtils.dpToPx(12f))
                ImageLoader.loadNormalPriority(context, thumbnailSize12, imageHot)
            } else {
                imageHot.visibility = View.GONE
            }
        }
        val imageView = holder.getView<ImageView>(R.id.image_style)
        ImageLoader.loadNormalPriority(context, ImageUrlUtils.buildWidthRangeUrl(item?.styleImage, 0), imageView)
        // Both branches set the background and the selection overlay, so a recycled holder never
        // keeps an earlier highlight.
        if (selectedPosition == position) {
            holder.setBackgroundResource(R.id.image_holder, R.drawable.bg_style_border)
            holder.setGone(R.id.view_select, false)
        } else {
            holder.setBackgroundResource(R.id.image_holder, R.drawable.bg_style_default)
            holder.setGone(R.id.view_select, true)
        }
    }

    /**
     * Returns the first non-empty preOrder text among the SKUs. A null list, or one where no SKU
     * has the text, gives an empty string, which the bind treats as no pre-order.
     */
    fun getPreOrderText(list: List<SkuInfoBeanV2>?): String {
        list?.let {
            for (skuInfoBean in it) {
                if (!skuInfoBean.preOrder.isNullOrEmpty()) {
                    return SafeValues.nonNullString(skuInfoBean.preOrder)
                }
            }
        }
        return ""
    }

    /**
     * Only stores the index. The rows redraw with the new highlight only after the caller notifies
     * the adapter.
     */
    fun updateSelectedPosition(position: Int) {
        selectedPosition = position
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_color_style, parent)
    }
}
