/*
 * Shows payment-method icons, one per image URL string, in the `R.id.icon` view of the
 * `item_psb_payment_method` layout. The image is requested through `buildWidthRangeUrl` with 18dp
 * converted to pixels, so the width asked for follows the screen density.
 */
package com.solneno.ui.activity.shoppingbag

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import app.util.ImageLoader
import app.util2.AppUtils
import app.util2.ImageUrlUtils

class CartAcceptPayMethodIAdapter : BaseQuickAdapter<String, QuickViewHolder>()  {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        val img = holder.getView<ImageView>(R.id.icon)
        // A null or empty URL skips loading and clears the image a recycled row showed before.
        if (!item.isNullOrEmpty()) {
            ImageLoader.loadWithDefaultSize(
                context,
                ImageUrlUtils.buildWidthRangeUrl(item, AppUtils.dpToPx(18f)),
                img
            )
        } else {
            img.setImageDrawable(null)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_psb_payment_method,parent)

    }
    
}
