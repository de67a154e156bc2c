/*
 * Binds redeemable product rows: image, name, points price, an optional checkbox and a divider
 * line, and hides each text view whose data is null or empty.
 */
package com.solneno.ui.activity.shoppingbag

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.kt.RedeemProductBean
import app.util.ImageLoader2.loadImage as loadImageSized
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils

class RedeemProductAdapter : BaseQuickAdapter<RedeemProductBean, QuickViewHolder>() {

    /**
     * Controls checkbox visibility for all rows; a change affects a row only when that row is
     * bound again.
     */
    var checkable: Boolean = true

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_redeem_product_layout, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, data: RedeemProductBean?) {
        val imageView = holder.getView<ImageView>(R.id.productImg)
        // Requests an image sized to a 163dp width, converted to pixels for this device.
        val imgUrl = ImageUrlUtils.buildWidthRangeUrl(data?.imgUrl, DeviceUtils.dpToPx(163f))
        imageView.loadImageSized(context, imgUrl)

        if (!data?.productName.isNullOrEmpty()) {
            holder.setGone(R.id.productName, false)
            holder.setText(R.id.productName, data?.productName)
        } else {
            holder.setGone(R.id.productName, true)
        }

        if (!data?.salePoints.isNullOrEmpty()) {
            holder.setGone(R.id.price, false)
            // salePoints fills the point.title template; when salePoints is null or empty the
            // price view is hidden.
            val text = TranslationManager.translateTemplateByKey("point.title", R.string.point_title, data?.salePoints)
            holder.setText(R.id.price, text)
        } else {
            holder.setGone(R.id.price, true)
        }

        if (checkable) {
            holder.setGone(R.id.selectImg, false)
            // A null item or a null checked flag shows as unchecked.
            holder.getView<CheckBox>(R.id.selectImg).isChecked = data?.checked ?: false
        } else {
            holder.setGone(R.id.selectImg, true)
        }

        // setGone is true for every position except the last, so the line is shown only on the
        // final row; with 3 items only position 2 shows it.
        holder.setGone(R.id.line, position != items.lastIndex)
    }

}
