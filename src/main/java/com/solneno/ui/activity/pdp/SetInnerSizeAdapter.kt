/*
 * Shows the sizes of a style in one of two layouts, chosen per item: itemType 1 gets a full cell
 * with a name, a shipping badge, a stock label and a selection state, and every other itemType
 * gets a compact cell that shows only the name. The selection is held as a size name set through
 * setSizeName. During binding it is matched against each item's skuStyleName, so the caller must
 * refresh the list after changing it.
 */
package com.solneno.ui.activity.pdp

import com.solneno.R
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.ui.bean.kt.SkuInfoBeanV2

class SetInnerSizeAdapter : BaseMultiItemAdapter<SkuInfoBeanV2>() {

    /**
     * This is compared with skuStyleName, not with the displayed internationalSkuStyleName, so
     * only a skuStyleName value can select a row.
     */
    private var selectedSizeName: String = ""

    init {
        addItemType(1, object : BaseMultiItemAdapter.OnMultiItem<SkuInfoBeanV2, QuickViewHolder>() {
            override fun onBind(
                holder: QuickViewHolder,
                position: Int,
                v: SkuInfoBeanV2?,
            ) {
                bindFullSizeItem(holder, position, v)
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
                bindCompactSizeItem(holder, position, v)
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
     * Only stores the name; rows already on screen keep their old look until the adapter is
     * notified and they are rebound.
     */
    fun setSizeName(sizeName: String) {
        selectedSizeName = sizeName
    }

    fun bindFullSizeItem(
        holder: QuickViewHolder,
        position: Int,
        v: SkuInfoBeanV2?,
    ) {
        holder.setText(R.id.tv_inner_style_name, v?.internationalSkuStyleName)
        // Fast ship takes priority over pre-order: an item with both fastShipContent and preOrder
        // non-empty shows icon_fast_ship, and the badge is hidden when neither is set.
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
        // Four looks result: selected and in stock gets the filled background with white text;
        // selected and sold out gets the _dis background with color_EEEEEE text; unselected gets
        // the _dis background with color_767676 text, or color_EEEEEE when sold out. Only selected
        // rows show the check icon.
        if (selectedSizeName == v?.skuStyleName) {
            if (1 != v?.soldOut) {
                holder.setBackgroundResource(R.id.fl_inner_style_bg, R.drawable.shape_bg_rect_black_stroke_fff)
                holder.setTextColorRes(R.id.tv_inner_style_name, R.color.white)
            } else {
                holder.setBackgroundResource(R.id.fl_inner_style_bg, R.drawable.shape_bg_rect_black_stroke_fff_dis)
                holder.setTextColorRes(R.id.tv_inner_style_name, R.color.color_EEEEEE)
            }
            holder.setGone(R.id.iv_inner_style_select, false)
        } else {
            holder.setBackgroundResource(R.id.fl_inner_style_bg, R.drawable.shape_bg_rect_black_stroke_fff_dis)
            if (1 == v?.soldOut) {
                holder.setTextColorRes(R.id.tv_inner_style_name, R.color.color_EEEEEE)
            } else {
                holder.setTextColorRes(R.id.tv_inner_style_name, R.color.color_767676)
            }
            holder.setGone(R.id.iv_inner_style_select, true)
        }
    }

    fun bindCompactSizeItem(
        holder: QuickViewHolder,
        position: Int,
        v: SkuInfoBeanV2?,
    ) {
       // The compact cell shows no badge, stock or selection state, so setSizeName has no visible
       // effect on type 2 rows.
       val tv = holder.getView<TextView>(R.id.tv_inner_style_size)
        tv.text = v?.internationalSkuStyleName
    }
}
