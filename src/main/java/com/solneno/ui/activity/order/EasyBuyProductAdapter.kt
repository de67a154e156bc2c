/*
 * Shows easy-buy product cards. Each ProductListBean is displayed through its first style with
 * soldOut equal to 0, which supplies the thumbnail, an optional corner tag with icon, and the sale
 * and original prices. A status icon reflects checkedEasyBuy, and an exposure event is tracked on
 * every bind.
 */
package com.solneno.ui.activity.order

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import app.util2.RichTextBuilder
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.ProductListBean
import com.solneno.widget.fonts.FontsTextView

class EasyBuyProductAdapter : BaseQuickAdapter<ProductListBean, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_easy_buy_product_layout, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ProductListBean?) {
        // This is null when the style list is missing or every style is sold out. Every later read
        // uses style?, so in that case the row is bound from null values.
        val style = item?.productStyle?.firstOrNull { it.soldOut == 0 }
        // Called on each bind, so scrolling a row back into view tracks it again.
        TrackingFacade.getInstance().trackProductStyleExposure(item, style, position)
        val zoneImage = holder.getView<ImageView>(R.id.iv_goods)
        ImageLoader.loadWithDefaultSize(context, ImageUrlUtils.buildWidthRangeUrl(style?.thumbImage,
                app.util2.AppUtils.dpToPx(77.0f)), zoneImage)
        // The tag block stays hidden unless leftUpTag is non-empty. Its icon is shown only when an
        // icon URL exists, and hidden otherwise so a recycled row drops the old icon.
        if (style?.leftUpTag != null && !style.leftUpTag.isEmpty()) {
            holder.setGone(R.id.tag_root, false)
            holder.setText(R.id.tag_name, style.leftUpTag)
            val tagIcon = holder.getView<ImageView>(R.id.tag_icon)
            if (!TextUtils.isEmpty(style.leftUpTagImgUrl)) {
                tagIcon.visibility = View.VISIBLE
                ImageLoader.loadWithDefaultSize(context, ImageUrlUtils.buildWidthRangeUrl(style.leftUpTagImgUrl,
                        app.util2.AppUtils.dpToPx(10.0f)), tagIcon)
            } else {
                tagIcon.visibility = View.GONE
            }
        } else {
            holder.setGone(R.id.tag_root, true)
        }
        val tvPrice = holder.getView<TextView>(R.id.product_price)
        val tvOldPrice = holder.getView<FontsTextView>(R.id.product_price_old)
        tvPrice.text = style?.salePrice
        // The sale price is drawn in ciderColor when an original price exists to compare against,
        // and otherwise in color_282828.
        tvPrice.setTextColor(context.resources.getColor(if (TextUtils.isEmpty(style?.originalPrice)) R.color.color_282828 else R.color.ciderColor))
        tvOldPrice.text = RichTextBuilder.create(SafeValues.nonNullString(style?.originalPrice)).setStrikethrough().build()
        holder.setImageResource(R.id.easy_buy_status, if (item?.checkedEasyBuy == true) R.drawable.ic_easy_buy_product_selected else R.drawable.ic_easy_buy_product_unselect)
    }
}
