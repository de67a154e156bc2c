/*
 * Binds the product thumbnails of one order inside an order card. Each row loads the product image
 * at a width derived from 51dp. The top and bottom container views appear only on the first and
 * last rows respectively.
 */
package com.solneno.ui.activity.order.orderlist

import com.solneno.R
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.ui.bean.kt.OrderListItemDetail

import app.util.ImageLoader
import app.util2.AppUtils
import app.util2.ImageUrlUtils

class OrderItemAdapter : BaseQuickAdapter<OrderListItemDetail, QuickViewHolder>() {
    /**
     * OrderAdapter sets this on every bind, so its click handler always reads the order currently
     * shown.
     */
    var orderId: String? = ""

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: OrderListItemDetail?
    ) {
        // 顶部视图仅第一项展示，底部视图仅最后一项展示
        holder.setGone(R.id.sv_container, position != 0)
        // A list with a single product shows both the top and bottom views, because position 0 is
        // also the last position.
        holder.setGone(R.id.sv_container_bottom, position != items.size - 1)

        ImageLoader.loadNormalPriority(
            context,
            ImageUrlUtils.buildWidthRangeUrl(item?.productPic, AppUtils.dpToPx(51f)),
            holder.getView<ImageView>(R.id.iv_product)
        )
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(
            R.layout.order_details_product_list_item, parent
        )
    }
}
