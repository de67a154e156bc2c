/*
 * Binds each TitleIcon in the title bar's icon row to one fixed item layout, deciding how to fill
 * the icon and whether to show the text badge.
 */
package com.solneno.widget.title

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R

import app.util.ImageLoader
import app.util.ImageLoader2
import app.util.SafeValues

import com.solneno.widget.title.TitleIcon as TitleItem

class TitleIconAdapter : BaseQuickAdapter<TitleItem, QuickViewHolder>() {

    var iconSize: Float = -1f

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: TitleItem?) {
        // A drawable resource wins over imageUrl; -1 is treated like null, meaning no resource.
        if (item?.iconRes != null && item.iconRes != -1) {
            holder.setImageResource(R.id.imageIcon, SafeValues.intOrZero(item?.iconRes))
        } else if (!item?.imageUrl.isNullOrBlank()) {
            val imageView = holder.getView<ImageView>(R.id.imageIcon)
            var iconUrl = item?.imageUrl
            // When useCircle is true, ImageLoader.loadDefault is used; otherwise ImageLoader2
            // loads the URL.
            if (item?.useCircle != true) {
                ImageLoader2.loadImage(imageView, context, iconUrl)
            } else {
                ImageLoader.loadDefault(context, iconUrl, imageView)
            }
        } else {
            // Clearing the drawable keeps a recycled holder from showing the previous item's icon.
            holder.getView<ImageView>(R.id.imageIcon).setImageDrawable(null)
        }
        // "0" and "-1" hide the badge just like null or empty text, so a zero count shows no
        // badge.
        if (item?.text.isNullOrEmpty() || item?.text == "0" || item?.text == "-1") {
            holder.setVisible(R.id.textView, false)
        } else {
            holder.setText(R.id.textView, item?.text)
                .setBackgroundResource(R.id.textView, SafeValues.intOrZero(item?.badgeBg))
                .setVisible(R.id.textView, true)
        }
        if (item != null) {
            // Type 1 marks the cart item, which gets a fixed content description.
            if (item.type == 1) {
                holder.itemView.contentDescription = "cart"
            }
        }
    }

    /**
     * viewType is ignored, so every item uses the same layout.
     */
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // title icon item layout
        return QuickViewHolder(2131558893, parent)
    }
}
