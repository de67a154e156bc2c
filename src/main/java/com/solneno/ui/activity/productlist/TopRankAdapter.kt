/*
 * Binds the hot words of one trending stage. type is the stage index: it picks the color of the
 * first two rows' backgrounds and prefixes the tracking slot. Each bind logs an impression,
 * numbers the row, styles the index, and shows an image only for "img" items. It then picks the
 * row background by position, with the last row getting its own background and the include_empty
 * view.
 */
package com.solneno.ui.activity.productlist

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.SearchTrendingBean
import com.solneno.widget.fonts.FontsTextView
import app.util.ImageLoader
import app.util2.AppUtils
import app.util2.ImageUrlUtils

/**
 * type defaults to 0, which selects the purple backgrounds.
 */
class TopRankAdapter(val type: Int = 0) : BaseQuickAdapter<SearchTrendingBean, QuickViewHolder>() {

    fun getFirstRankBackgroundRes() = when (type) {
        0 -> R.mipmap.bg_top_rank_one_purple
        1 -> R.mipmap.bg_top_rank_one_blue
        else -> R.mipmap.bg_top_rank_one_green
    }

    fun getSecondRankBackgroundRes() = when (type) {
        0 -> R.mipmap.bg_top_rank_two_purple
        1 -> R.mipmap.bg_top_rank_two_blue
        else -> R.mipmap.bg_top_rank_two_green
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_top_rank_child, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: SearchTrendingBean?
    ) {
        // An impression is logged on every bind, including rebinds after scrolling. The slot reads
        // "type-position", so row 0 of stage 2 gives "2-0".
        TrackingFacade.getInstance().trackOperationCard(
            item?.target,
            "search",
            "$type-$position",
            "search_hot_word_list",
            item?.trandingShowName,
            item?.imgUrl,
            ""
        )
        // Placeholder items get a blank index; a null item is still numbered.
        if (item != null && item.isEmpty){
            holder.setText(R.id.tv_index, "")
        }else{
            holder.setText(R.id.tv_index, "${position + 1}")
        }
        //字体
        val tvIndex = holder.getView<FontsTextView>(R.id.tv_index)
        // The first three rows are bold and dark in every stage, and the rest regular and grey.
        // Both branches set a style, so recycled holders never keep the previous row's style.
        if (position < 3) {
            holder.setTextColorRes(R.id.tv_index, R.color.color_1e2023)
            tvIndex.setTextTypeBold()
        } else {
            holder.setTextColorRes(R.id.tv_index, R.color.color_727577)
            tvIndex.setTextTypeRegular()
        }
        // The image view is shown again or hidden on every bind because holders are recycled. The
        // URL asks for a width of 44dp, converted to pixels.
        if (TextUtils.equals(item?.itemType, "img")) {
            holder.setGone(R.id.iv_product, false)
            val ivProduct = holder.getView<ImageView>(R.id.iv_product)
            ImageLoader.loadNormalPriority(
                context,
                ImageUrlUtils.buildWidthRangeUrl(item?.imgUrl, AppUtils.dpToPx(44f)),
                ivProduct
            )
        } else {
            holder.setGone(R.id.iv_product, true)
        }
        holder.setText(R.id.tv_show_name, item?.trandingShowName)

        // Positions 0 and 1 are checked before itemCount - 1. In a list of 1 or 2 items, the last
        // row therefore takes the first or second background and include_empty stays hidden. It
        // only shows when itemCount is at least 3.
        when(position){
            0 -> {
                holder.setBackgroundResource(R.id.fl_container, getFirstRankBackgroundRes())
                holder.setGone(R.id.include_empty, true)
            }
            1 -> {
                holder.setBackgroundResource(R.id.fl_container, getSecondRankBackgroundRes())
                holder.setGone(R.id.include_empty, true)
            }
            itemCount - 1 -> {
                holder.setBackgroundResource(R.id.fl_container, R.mipmap.bg_top_rank_last)
                holder.setGone(R.id.include_empty, false)
            }
            else -> {
                holder.setBackgroundResource(R.id.fl_container, R.mipmap.bg_top_rank_default)
                holder.setGone(R.id.include_empty, true)
            }
        }
    }
}
