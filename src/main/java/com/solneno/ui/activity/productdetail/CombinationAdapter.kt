/*
 * Binds recommended products into list rows, each with a thumbnail sized for 90dp, an optional
 * name, and a price area. The price area shows either a single black sale price, or a grey
 * struck-through original price next to a colored sale price. onCreateViewHolder inflates
 * item_combination_product and onBindViewHolder fills it on every bind.
 */
package com.solneno.ui.activity.productdetail

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import cider.lib.utils.ImageLoader.glideNormal
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.RecommendListBean
import com.solneno.utils.BlankJUtils
import com.solneno.utils.ImgUrlUtil

class CombinationAdapter :
    BaseQuickAdapter<RecommendListBean, QuickViewHolder>() {

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: RecommendListBean?
    ) {
        val ivProductImage = holder.getView<ImageView>(R.id.ivProductImage)
        // The item is nullable here, so every field is read through ?. and a missing item gives
        // the loader no thumbnail URL.
        ivProductImage.glideNormal(
            context,
            ImgUrlUtil.addSuffix( item?.productThumbImage, BlankJUtils.dp2px(90F))
        )
        // Visibility is set in both branches because holders are recycled, so a nameless row must
        // hide a name view that an earlier bind made visible.
        if (TextUtils.isEmpty(item?.productName)) {
            holder.setGone(R.id.tvProductName, true)
        } else {
            holder.setGone(R.id.tvProductName, false)
            holder.setText(R.id.tvProductName, item?.productName)
        }
        // An empty original price means no discount is shown: the original-price view is hidden
        // and the sale price alone is drawn in black.
        if (TextUtils.isEmpty(item?.originalPrice)) {
            holder.setGone(R.id.tvProductOriPrice, true)
            holder.setGone(R.id.tvProductPrice, false)
            holder.setText(R.id.tvProductPrice, item?.salePrice)
            holder.setTextColor(R.id.tvProductPrice, Color.BLACK)
        } else {
            holder.setGone(R.id.tvProductOriPrice, false)// 显示灰色的划线原价
            holder.setGone(R.id.tvProductPrice, false)// 显示优惠价格
            holder.setText(R.id.tvProductOriPrice, item?.originalPrice)
            holder.setText(R.id.tvProductPrice, item?.salePrice)

            holder.setTextColor(
                R.id.tvProductOriPrice,
                ContextCompat.getColor(context, R.color.bg_gray_cccccc)
            )
            // The flags are assigned rather than added, so this paint keeps only strike-through
            // and anti-alias; the first branch never clears them, but it hides this view.
            holder.getView<TextView>(R.id.tvProductOriPrice).paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            holder.setTextColor(
                R.id.tvProductPrice,
                ContextCompat.getColor(context, R.color.color_0248D2)
            )
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_combination_product, parent)
    }
}
