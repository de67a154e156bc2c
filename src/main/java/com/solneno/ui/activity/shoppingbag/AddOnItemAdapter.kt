/*
 * Binds `Product` items into `item_layout_add_on` rows of a quick adapter. `onBindViewHolder` sets
 * the row's leading spacer width and shows the line view only on the last row. It loads a
 * 90dp-sized cover image, shows a quantity badge only above 1, and picks the selected or
 * unselected icon from `checked`. It also combines the style name with its translation and colours
 * the sale price by whether an original price exists.
 */
package com.solneno.ui.activity.shoppingbag

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.util.SafeValues
import app.util.ImageLoader2.loadImage
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.Product

class AddOnItemAdapter : BaseQuickAdapter<Product, QuickViewHolder>() {
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: Product?
    ) {
        val shadowLayout = holder.getView<View>(R.id.layoutShadow)
        //调整宽度
        val params = shadowLayout.layoutParams
        // The first row gets a 20dp spacer and every later row 8dp, giving the list a wider
        // leading edge.
        if (position == 0) {
            params.width = DeviceUtils.dpToPx(20f)
        } else {
            params.width = DeviceUtils.dpToPx(8f)
        }
        shadowLayout.layoutParams = params


        // `setGone` hides the line view for every position except `items.lastIndex`, so only the
        // final row shows it.
        holder.setGone(R.id.layoutLine, position != items.lastIndex)

        //加载图片
        val ivCover = holder.getView<ImageView>(R.id.ivCover)
        ivCover.loadImage(
            context,
            ImageUrlUtils.buildWidthRangeUrl(SafeValues.safeString(item?.productPic), DeviceUtils.dpToPx(90f))
        )

        // 数量大于 1 时显示数量
        if (SafeValues.safeInt(item?.itemNum) > 1) {
            holder.setGone(R.id.tvProductCount, false)
            holder.setText(R.id.tvProductCount, "x"+item?.itemNum)
        } else {
            holder.setGone(R.id.tvProductCount, true)
        }

        //选中状态
        if (item?.checked == true) {
            holder.setImageResource(R.id.ivSelect, R.mipmap.ic_preview_selected)
        } else {
            holder.setImageResource(R.id.ivSelect, R.mipmap.ic_preview_select)
        }

        //加入显示名字
        val name = SafeValues.safeString(item?.skuStyleName)
        val trans = item?.internationalSkuStyleName
        // E.g. name "Red" with translation "Rouge" gives "Red (Rouge)"; a null or empty
        // translation leaves only the name.
        val innerName = if (trans == null || trans.isEmpty()) name else "$name ($trans)"
        holder.setText(R.id.tvName, innerName)


        holder.setText(R.id.tvProductPrice, item?.salePrice)
        // A missing or empty `originalPrice` colours the sale price `color_d9d`, otherwise
        // `color_primary`.
        if (item?.originalPrice == null || item?.originalPrice?.isEmpty() == true) {
            holder.setTextColor(R.id.tvProductPrice, ContextCompat.getColor(context, R.color.color_d9d))
        } else {
            holder.setTextColor(R.id.tvProductPrice, ContextCompat.getColor(context, R.color.color_primary))
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_layout_add_on, parent)
    }
}
