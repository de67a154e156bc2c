/*
 * Binds each recommended product as a thumbnail loaded for a 40dp width. Position drives two
 * decorations: the tv_add view is hidden only on the first item, and the divide view is 8dp wide
 * on the last item and 4dp elsewhere.
 */
package com.solneno.ui.activity.pdp

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.util.ImageLoader2
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.RecommendListBean

class ProductCombinationAdapter : BaseQuickAdapter<RecommendListBean, QuickViewHolder>() {

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        bean: RecommendListBean?
    ) {
        holder.setGone(R.id.tv_add, position == 0)
        val imageView: ImageView = holder.getView(R.id.iv_combination)
        ImageLoader2.loadImage(
            imageView,
            context,
            ImageUrlUtils.buildWidthRangeUrl(
                bean?.productThumbImage,
                DeviceUtils.dpToPx(40f)
            )
        )

        val divide: View = holder.getView(R.id.divide)
        val lp = divide.layoutParams
        // The width is set on every bind because recycled holders keep earlier values. With three
        // items, positions 0 and 1 get 4dp and position 2 gets 8dp. A single item is both first
        // and last, so it has no tv_add and an 8dp divider.
        if (position == items.size - 1) {
            lp.width = DeviceUtils.dpToPx(8f)
        } else {
            lp.width = DeviceUtils.dpToPx(4f)
        }
        divide.layoutParams = lp
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_pdp_combination, parent)
    }

}
