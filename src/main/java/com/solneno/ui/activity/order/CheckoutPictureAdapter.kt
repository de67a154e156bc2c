/*
 * Binds checkout item thumbnails into a list: each CheckoutImageBean becomes one
 * item_checkout_picture row. Its image is requested at a width tied to 90dp, and a quantity badge
 * appears only when more than one unit is ordered.
 */
package com.solneno.ui.activity.order

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.CheckoutImageBean

class CheckoutPictureAdapter : BaseQuickAdapter<CheckoutImageBean, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_checkout_picture, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: CheckoutImageBean?) {
        ImageLoader.loadWithDefaultSize(context, ImageUrlUtils.buildWidthRangeUrl(item?.imageUrl, AppUtils.dpToPx(90f)), holder.getView<ImageView>(R.id.iv_goods))
        // The badge is set both ways on every bind because rows are recycled. A count that
        // SafeValues.intOrZero gives as 1 or less hides it, while a count of 3 shows "x3".
        if (SafeValues.intOrZero(item?.itemNum) > 1) {
            holder.setGone(R.id.tv_goods_num, false)
            holder.setText(R.id.tv_goods_num, "x" + item?.itemNum)
        } else {
            holder.setGone(R.id.tv_goods_num, true)
        }
    }
}
