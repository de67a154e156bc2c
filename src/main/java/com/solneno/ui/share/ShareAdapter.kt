/*
 * Binds ShareTypeBean items into item_share rows, each with an icon, a name and two spacer views.
 * The spacer widths and visibility depend on the row's position, so the first row and the last row
 * get extra outer spacing.
 */
package com.solneno.ui.share

import com.solneno.R
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.ui.bean.ShareTypeBean
import app.util.SafeValues
import app.util2.DeviceUtils

class ShareAdapter : BaseQuickAdapter<ShareTypeBean, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ShareTypeBean?) {
        holder.setImageResource(R.id.sharIconIv, SafeValues.orZero(item?.shareIconSrc))
        holder.setText(R.id.nameTv, item?.shareName)
        holder.getView<View>(R.id.marginView)
            .let { view ->
                val params = view.layoutParams
                // The first row gets a 20dp leading spacer and the others get 5dp. The width is
                // set in both branches because recycled holders keep their old value.
                if (position == 0) {
                    params.width = DeviceUtils.dpToPx(20f)
                } else {
                    params.width = DeviceUtils.dpToPx(5f)
                }
                // Assigning layoutParams back is what makes the view lay out again with the new
                // width.
                view.layoutParams = params
            }

        // The trailing spacer shows only on the last row. With 3 items, lastIndex is 2, so only
        // position 2 keeps marginView2.
        holder.setGone(R.id.marginView2,items.lastIndex!=position)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_share, parent)
    }
}
