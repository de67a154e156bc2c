/*
 * Binds each ProductStyleBeanV2 to an item_set_inner_style row with the style image, a sold-out
 * overlay, a selection frame taken from the bean's userSelectedStyle flag, and one top badge.
 * Which badge appears depends on whether the style has a single size. A single-size style shows
 * the fast-ship view when its SKU carries preOrder text and the hot tag otherwise. A multi-size
 * style only ever shows the hot tag.
 */
package com.solneno.ui.activity.pdp

import com.solneno.R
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
import com.solneno.ui.bean.kt.ProductStyleBeanV2

class SetInnerStyleAdapter : BaseQuickAdapter<ProductStyleBeanV2, QuickViewHolder>() {

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        v: ProductStyleBeanV2?,
    ) {
        if (1 == v?.soldOut) {
            holder.setGone(R.id.v_out_of_stock, false)
        } else {
            holder.setGone(R.id.v_out_of_stock, true)
        }

        var singleSize = false
        // A style counts as single-size only when skuInfo has exactly one entry whose size is
        // non-empty and contains "One Size" or a capital "F". For example, a lone "One Size" or
        // "F" qualifies, a lone "M" does not, and two entries never do.
        if (v?.skuInfo?.size == 1 && !v.skuInfo?.get(0)?.size.isNullOrEmpty()) {
            singleSize = if (v.skuInfo?.get(0)?.size?.contains("One Size") == true) {
                true
            } else {
                SafeValues.nonNullString(v.skuInfo?.get(0)?.size).contains("F")
            }
        }

        val hotTag = holder.getView<ImageView>(R.id.iv_product_hot_tag)
        if (singleSize) {
            var preOrder = ""
            if (AppUtils.isListNotEmpty(v?.skuInfo)) {
                // Keeps the last non-empty preOrder it finds; because of the single-size check
                // above, this loop sees exactly one entry.
                for (k in v!!.skuInfo!!.indices) {
                    val skuItem = v.skuInfo?.get(k)
                    if (!skuItem?.preOrder.isNullOrEmpty()) {
                        preOrder = SafeValues.nonNullString(skuItem?.preOrder)
                    }
                }
            }
            if (preOrder.isNotEmpty()) {
                // Only visibility changes here and no image is set; the hot tag is hidden so the
                // two badges never show together.
                holder.setGone(R.id.iv_inner_style_fast_ship, false)
                holder.setGone(R.id.iv_product_hot_tag, true)
            } else {
                holder.setGone(R.id.iv_inner_style_fast_ship, true)
                if (!v?.hotTagUrl.isNullOrEmpty()) {
                    holder.setGone(R.id.iv_product_hot_tag, false)
                    ImageLoader.loadNormalPriority(
                        context,
                        ImageUrlUtils.buildWidthRangeUrl(v?.hotTagUrl, AppUtils.dpToPx(12f)),
                        hotTag
                    )
                } else {
                    holder.setGone(R.id.iv_product_hot_tag, true)
                }
            }
        } else {
            holder.setGone(R.id.iv_inner_style_fast_ship, true)
            if (!v?.hotTagUrl.isNullOrEmpty()) {
                hotTag.visibility = View.VISIBLE
                ImageLoader.loadNormalPriority(
                    context,
                    ImageUrlUtils.buildWidthRangeUrl(v?.hotTagUrl, AppUtils.dpToPx(12f)),
                    hotTag
                )
            } else {
                hotTag.visibility = View.GONE
            }
        }
        val ivInnerStyleImg = holder.getView<ImageView>(R.id.iv_inner_style_img)
        ImageLoader.loadNormalPriority(
            context,
            ImageUrlUtils.buildWidthRangeUrl(v?.styleImage, 0),
            ivInnerStyleImg)
        // Comparing with true treats a null bean or a null flag as not selected.
        if (true == v?.userSelectedStyle) {
            holder.setBackgroundResource(R.id.fl_inner_style_img, R.drawable.shape_bg_rect_001533_stroke_fff)
            holder.setGone(R.id.iv_inner_style_select, false)
        } else {
            holder.setBackgroundResource(R.id.fl_inner_style_img, R.drawable.shape_bg_rect_f6f6f6_stroke_fff)
            holder.setGone(R.id.iv_inner_style_select, true)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder = QuickViewHolder(R.layout.item_set_inner_style, parent)
}
