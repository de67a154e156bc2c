/*
 * Lists the SKUs of a single product in one of two layouts, picked per item: itemType 1 binds a
 * full cell with the name, a shipping badge, a stock label and the selected state, and any other
 * itemType binds a compact cell with only the name. The selected SKU is kept as a name set through
 * setSkuName and compared with each item's skuStyleName at bind time. Nothing is refreshed when
 * the name is set, so the caller has to notify the adapter.
 */
package com.solneno.ui.activity.pdp

import com.solneno.R
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.ui.bean.kt.SkuInfoBeanV2

class SingleProductSizeAdapter : BaseMultiItemAdapter<SkuInfoBeanV2>() {

    /**
     * Starts as null, so before setSkuName is called any item whose skuStyleName is null,
     * including a null item, matches and is drawn as selected.
     */
    private var selectedSkuName: String? = null

    init {
        addItemType(1, object : BaseMultiItemAdapter.OnMultiItem<SkuInfoBeanV2, QuickViewHolder>() {
            override fun onBind(
                holder: QuickViewHolder,
                position: Int,
                v: SkuInfoBeanV2?,
            ) {
                bindFullSkuItem(holder, position, v)
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
                return QuickViewHolder(R.layout.item_set_inner_style_size_full, parent)
            }
        })

        addItemType(2, object : BaseMultiItemAdapter.OnMultiItem<SkuInfoBeanV2, QuickViewHolder>() {
            override fun onBind(
                holder: QuickViewHolder,
                position: Int,
                v: SkuInfoBeanV2?,
            ) {
                bindCompactSkuItem(holder, position, v)
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
                return QuickViewHolder(R.layout.item_set_inner_style_size_small, parent)
            }
        })

        // Only item type 1 uses the full layout; everything else falls back to type 2
        onItemViewType { position, list ->
            if (list[position].itemType == 1) 1 else 2
        }
    }

    /**
     * Only stores the name; visible rows change only after the adapter is notified and rebinds
     * them.
     */
    fun setSkuName(skuName: String) {
        selectedSkuName = skuName
    }

    fun bindFullSkuItem(
        holder: QuickViewHolder,
        position: Int,
        v: SkuInfoBeanV2?,
    ) {
        holder.setText(R.id.tv_inner_style_name, v?.internationalSkuStyleName)
        // fastShipContent is checked before preOrder, so an item with both shows icon_fast_ship;
        // with neither, the badge is hidden.
        if (v?.fastShipContent != null && !v.fastShipContent.isNullOrEmpty()) {
            holder.setGone(R.id.iv_inner_style_fast_ship, false)
            holder.setImageResource(R.id.iv_inner_style_fast_ship, R.mipmap.icon_fast_ship)
        } else if (v?.preOrder != null && !v.preOrder.isNullOrEmpty()) {
            holder.setGone(R.id.iv_inner_style_fast_ship, false)
            holder.setImageResource(R.id.iv_inner_style_fast_ship, R.mipmap.icon_pre_order)
        } else {
            holder.setGone(R.id.iv_inner_style_fast_ship, true)
        }
        if (1 == v?.soldOut) {
            holder.setGone(R.id.tv_inner_style_out_of_stock, false)
        } else {
            holder.setGone(R.id.tv_inner_style_out_of_stock, true)
        }
        // Selected sold-out items keep the _dis background and color_EEEEEE text but still show
        // the check icon; selected in-stock items get the filled background and white text.
        if (selectedSkuName == v?.skuStyleName) {
            if (1 == v?.soldOut) {
                holder.setBackgroundResource(R.id.fl_inner_style_bg, R.drawable.shape_bg_rect_black_stroke_fff_dis)
                holder.setTextColorRes(R.id.tv_inner_style_name, R.color.color_EEEEEE)
            } else {
                holder.setBackgroundResource(R.id.fl_inner_style_bg, R.drawable.shape_bg_rect_black_stroke_fff)
                holder.setTextColorRes(R.id.tv_inner_style_name, R.color.white)
            }
            holder.setGone(R.id.iv_inner_style_select, false)
        } else {
            // Unselected items always use the _dis background; only the text colour tells sold-out
            // (color_EEEEEE) from in-stock (color_767676).
            holder.setBackgroundResource(R.id.fl_inner_style_bg, R.drawable.shape_bg_rect_black_stroke_fff_dis)
            if (1 == v?.soldOut) {
                holder.setTextColorRes(R.id.tv_inner_style_name, R.color.color_EEEEEE)
            } else {
                holder.setTextColorRes(R.id.tv_inner_style_name, R.color.color_767676)
            }
            holder.setGone(R.id.iv_inner_style_select, true)
        }
    }

    fun bindCompactSkuItem(
        holder: QuickViewHolder,
        position: Int,
        v: SkuInfoBeanV2?,
    ) {
       // The compact cell sets only the label, so stock, badge and selection never show on type 2
       // rows.
       val tv = holder.getView<TextView>(R.id.tv_inner_style_size)
        tv.text = v?.internationalSkuStyleName
    }
}
