/*
 * Binds each product row of the video page's list with the sale price, the struck-through original
 * price and the thumbnail of one CardAdsProductInfo item. onCreateViewHolder inflates
 * item_product_info and onBindViewHolder fills it; because holders are recycled, each price view
 * remembers its own layout colour.
 */
package com.solneno.ui.activity.main.video

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.ProductListBean
import com.solneno.widget.fonts.FontsTextView
import com.google.android.material.imageview.ShapeableImageView
import app.util.ImageLoader2
import app.util.SafeValues

class ProductInfoVideoAdapter
    : BaseQuickAdapter<ProductListBean.CardValueBean.CardAdsProductInfo, QuickViewHolder>() {
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: ProductListBean.CardValueBean.CardAdsProductInfo?
    ) {
        holder.setText(R.id.tvProductPrice, item?.salePrice)
        holder.setText(R.id.tvData, item?.originPrice)
        val tv = holder.getView<FontsTextView>(R.id.tvData)
        // Assigning flags replaces the paint's whole flag set, so only strike-through and
        // anti-aliasing stay on and the original price is always drawn crossed out.
        tv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        tv.paint.isAntiAlias = true


        val priceTv = holder.getView<TextView>(R.id.tvProductPrice)
        // The first bind of a view stores the layout's own colours as a tag keyed by the view id,
        // and later binds of that recycled view restore from the tag instead of keeping a previous
        // item's grey.
        val defaultPriceColors = (priceTv.getTag(R.id.tvProductPrice) as? ColorStateList)
            ?: priceTv.textColors.also { priceTv.setTag(R.id.tvProductPrice, it) }
        // No original price means no discount, so the sale price uses color333; otherwise the
        // saved default colours come back.
        if (item?.originPrice.isNullOrEmpty())
            holder.setTextColor(R.id.tvProductPrice, context.getColor(R.color.color333))
        else
            priceTv.setTextColor(defaultPriceColors)

        val headImg = holder.getView<ShapeableImageView>(R.id.ivProductImage)
        headImg?.let {
            ImageLoader2.loadImage(
                it, context,
                SafeValues.nonNullString(item?.productImgUrl)
            )
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_product_info, parent)
    }
}
