package com.solneno.ui.activity.order

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import app.util.ImageLoader
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.PlaceBean

/**
 * The items the order could not be placed with (OutOfStockDialog): picture, name, colour / size
 * and the quantity asked for.
 */
class OutOfStockAdapter : BaseQuickAdapter<PlaceBean.InsufficientStockProducts, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_out_of_stock_product, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: PlaceBean.InsufficientStockProducts?) {
        ImageLoader.loadWithDefaultSize(context, ImageUrlUtils.buildWidthRangeUrl(item?.productPic, AppUtils.dpToPx(60f)), holder.getView<ImageView>(R.id.iv_out_of_stock_pic))
        holder.setText(R.id.tv_out_of_stock_name, item?.productName ?: "")
        // The international size name is preferred when the server sends one.
        val size = if (!item?.internationalSkuStyleName.isNullOrEmpty()) item?.internationalSkuStyleName else item?.skuStyleName
        holder.setText(R.id.tv_out_of_stock_style, listOfNotNull(item?.productStyleName, size).filter { it.isNotEmpty() }.joinToString(" / "))
        holder.setText(R.id.tv_out_of_stock_num, if (item?.itemNum.isNullOrEmpty()) "" else "x" + item?.itemNum)
    }
}
