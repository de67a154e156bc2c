/*
 * Binds each SkcListBean to an item_set_inner_style row with the style image, an optional hot-tag
 * image, an out-of-stock overlay and a selection frame. The framed row is chosen only by comparing
 * the bound position with selectedPosition, so the bean carries no selection state of its own.
 */
package com.solneno.ui.activity.pdp

import com.solneno.R
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.util.ImageLoader
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.ui.bean.kt.SkcListBean

/**
 * The default of -1 matches no adapter position, so no row is framed at first; assigning a new
 * value repaints nothing until the affected rows are rebound.
 */
class SetColorStyleAdapter(var selectedPosition: Int = -1) :
    BaseQuickAdapter<SkcListBean, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, bean: SkcListBean?) {
        // Only a soldOut value of exactly 1 shows the overlay; a null bean or any other value
        // hides it.
        if (1 == bean?.soldOut) {
            holder.setGone(R.id.v_out_of_stock, false)
        } else {
            holder.setGone(R.id.v_out_of_stock, true)
        }
        val ivSkcImg = holder.getView<ImageView>(R.id.iv_inner_style_img)
        ImageLoader.loadNormalPriority(
            context,
            ImageUrlUtils.buildWidthRangeUrl(bean?.styleImage, 0),
            ivSkcImg
        )

        val hotTag = holder.getView<ImageView>(R.id.iv_product_hot_tag)

        // Rows are recycled, so the tag is set to GONE explicitly when there is no URL; otherwise
        // a tag bound for an earlier bean could stay visible.
        if (!bean?.hotTagUrl.isNullOrEmpty()) {
            hotTag.visibility = View.VISIBLE
            ImageLoader.loadNormalPriority(
                context,
                ImageUrlUtils.buildWidthRangeUrl(bean?.hotTagUrl, AppUtils.dpToPx(12f)),
                hotTag
            )
        } else {
            hotTag.visibility = View.GONE
        }

        if (selectedPosition == position) {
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
        viewType: Int
    ): QuickViewHolder = QuickViewHolder(R.layout.item_set_inner_style, parent)
}
