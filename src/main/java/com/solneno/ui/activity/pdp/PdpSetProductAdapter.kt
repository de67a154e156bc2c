package com.solneno.ui.activity.pdp

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.PdpListBean

/**
 * The products of a set in the product page's colour/size sheet: one row per product with its name
 * and the size chosen for it (the selection maps a product id to its chosen sku id), and the child
 * views the page listens to (open the product, its size guide, remove). Removal shows only on the
 * product page.
 */
class PdpSetProductAdapter(private val fromPdp: Boolean) : BaseQuickAdapter<PdpListBean, QuickViewHolder>() {

    private var selection: Map<Long, Long> = emptyMap()

    @SuppressLint("NotifyDataSetChanged")
    fun setSelection(selection: Map<Long, Long>) {
        this.selection = selection
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: PdpListBean?) {
        val skuId = selection[item?.productId ?: 0L]
        val size = item?.productStyle?.flatMap { it.skuInfo ?: emptyList() }?.firstOrNull { it.skuId == skuId }?.skuStyleName
        holder.setText(R.id.tv_name, item?.productName)
        holder.setText(R.id.tv_size, size ?: item?.userSelectedSize)
        holder.setGone(R.id.tv_size_guide, item?.sizeGuideUrl.isNullOrEmpty())
        holder.setGone(R.id.iv_delete, !fromPdp)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder =
        QuickViewHolder(R.layout.item_pdp_set_product, parent)
}
