/*
 * Binds each product awaiting review as a row with a thumbnail, an upper-cased name, a price, and
 * translated colour and size labels with their values. A divider separates rows and is left off
 * the last one.
 */
package com.solneno.ui.activity.order.review

import android.widget.ImageView
import androidx.core.content.ContextCompat
import cider.lib.utils.ImageLoader.glideNormal
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.kt.OrderReviewPendingProduct
import com.solneno.utils.BlankJUtils
import com.solneno.utils.ImgUrlUtil
import com.solneno.widget.fonts.FontsTextView

class WaitReviewForMultiAdapter(data: MutableList<OrderReviewPendingProduct>?) :
    BaseQuickAdapter<OrderReviewPendingProduct, BaseViewHolder>(R.layout.item_write_review_for_multi, data) {
    override fun convert(holder: BaseViewHolder, item: OrderReviewPendingProduct) {
        // The thumbnail URL goes through ImgUrlUtil.addSuffix with 51dp converted to pixels, which
        // matches the thumbnail's display size.
        holder.getView<ImageView>(R.id.ivProductThumb).glideNormal(
            context,
            ImgUrlUtil.addSuffix(item.productPic.toString(), BlankJUtils.dp2px(51f))
        )
        holder.setText(
            R.id.tvProductName,
            item.productName
        )
        holder.getView<FontsTextView>(R.id.tvProductName).toUpperCase()
        val price = item.salePrice
        // A sale price takes priority and is shown in the accent colour. Only when it is null is
        // the original price used, in black.
        if (price != null) {
            holder.setText(
                R.id.tvPrice,
                price
            )
            holder.setTextColor(
                R.id.tvPrice,
                ContextCompat.getColor(context, R.color.color_1659EB)
            )
        } else {
            item.originalPrice?.let {
                holder.setText(
                    R.id.tvPrice,
                    it
                )
                holder.setTextColor(R.id.tvPrice, ContextCompat.getColor(context, R.color.colorBlack))
            }
        }
        // Label texts are looked up by translation key, and the matching string resource is passed
        // along with the key.
        holder.setText(R.id.tvProductStyleTitle, TranslationManager.getInstance().getTranslationByKey("static.common.color", R.string.color))
        holder.setText(R.id.tvProductSizeTitle, TranslationManager.getInstance().getTranslationByKey("static.common.size", R.string.size))
        holder.setText(R.id.tvProductStyle, item.productStyleName)
        holder.setText(R.id.tvProductSize, item.skuStyleName)
        // With three items, positions 0 and 1 show the divider and position 2, equal to lastIndex,
        // hides it.
        holder.setGone(R.id.viewBottomDivider, holder.bindingAdapterPosition != data.lastIndex)
    }
}
