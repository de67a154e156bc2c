/*
 * Binds the size options for a product in two layouts chosen by each SKU's item type. Type 1 shows
 * a stock or shipping icon and colours the chip by whether it is selected and whether it is sold
 * out. Any other type shows only the size name. Both layouts widen the first item's leading spacer
 * and show a trailing spacer only on the last item. The selected size is stored by name, and a
 * change shows only after the items are bound again.
 */
package com.solneno.ui.activity.pdp

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.SkuInfoBeanV2
import com.solneno.utils.BlankJUtils

class SingleProductSizeAdapterV2 : BaseMultiItemAdapter<SkuInfoBeanV2>() {

    /**
     * Compared with each item's skuStyleName during bind, while the chip displays
     * internationalSkuStyleName; while this is null, items whose skuStyleName is null count as
     * selected.
     */
    private var selectSizeName: String? = null

    init {
        addItemType(1,
            object : OnMultiItemAdapterListener<SkuInfoBeanV2, QuickViewHolder> {
                override fun onBind(
                    holder: QuickViewHolder,
                    position: Int,
                    item: SkuInfoBeanV2?
                ) {
                    setSizeTypeOneData(holder, position, item)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): QuickViewHolder {
                    return QuickViewHolder(R.layout.item_size_clothes_v2, parent)
                }
            })
        addItemType(2,
            object : OnMultiItemAdapterListener<SkuInfoBeanV2, QuickViewHolder> {
                override fun onBind(
                    holder: QuickViewHolder,
                    position: Int,
                    item: SkuInfoBeanV2?
                ) {
                    setSizeTypeTwoData(holder, position, item)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): QuickViewHolder {
                    return QuickViewHolder(R.layout.item_size_clothes_regular_v2, parent)
                }
            })
        // Only an itemType of exactly 1 picks the first layout; null or any other value falls
        // through to type 2.
        onItemViewType { position, list ->
            list[position].itemType?.let {
                if (it == 1) {
                    return@onItemViewType 1
                }
            }
            2
        }
    }

    /**
     * Only stores the name and does not notify the adapter, so the caller must trigger a rebind.
     */
    fun setSelectSizeName(skuName: String) {
        selectSizeName = skuName
    }

    fun getSelectSizeName(): String? {
        return selectSizeName
    }

    /**
     * Sets the spacers, size label, status icon and selection colours; every branch sets each
     * view's state because holders are recycled.
     */
    fun setSizeTypeOneData(holder: QuickViewHolder, position: Int, item: SkuInfoBeanV2?) {
        val view_start = holder.getView<View>(R.id.viewStart)
        var lp = view_start.layoutParams
        // Example with three items: position 0 gets a 20 dp leading spacer, positions 1 and 2 get
        // 8 dp, and viewEnd is visible only at position 2.
        if (position == 0) {
            lp.width = BlankJUtils.dp2px(20f)
        } else {
            lp.width = BlankJUtils.dp2px(8f)
        }
        view_start.layoutParams = lp
        holder.setGone(R.id.viewEnd, position != items.size - 1)

        val rlContainer =
            holder.getView<LinearLayout>(R.id.rlContainer)
        val tvSize = holder.getView<TextView>(R.id.tvSize)
        val ivProductSizeOutStock =
            holder.getView<ImageView>(R.id.ivProductSizeOutStock)
        val viewSelectedBorder = holder.getView<ImageView>(R.id.viewSelectedBorder)
        val ivClock: ImageView = holder.getView(R.id.ivClock)

        tvSize.text = item?.internationalSkuStyleName

        // Icon priority: fast-ship content first, then pre-order, then soldOut == 1, otherwise no
        // icon, so a sold-out size with fast-ship content still shows the flash icon.
        ivClock.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(item?.fastShipContent)) {
            ivClock.setImageResource(R.mipmap.icon_flash_size)
        } else if (!TextUtils.isEmpty(item?.preOrder)) {
            ivClock.setImageResource(R.mipmap.icon_preorder_size)
        } else if (item?.soldOut != null && item.soldOut == 1) {
            ivClock.setImageResource(R.mipmap.icon_stock_size)
        } else {
            ivClock.visibility = View.GONE
        }

        // Selected and sold out gives a grey background and text with the out-of-stock mark and
        // border; selected and in stock gives white on black with both hidden.
        if (selectSizeName == item?.skuStyleName) {
            if (item?.soldOut != null && 1 == item.soldOut) {
                rlContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_F1F1F1
                    )
                )
                tvSize.setTextColor(ContextCompat.getColor(context, R.color.color_CCCCCC))
                ivProductSizeOutStock.visibility = View.VISIBLE
                viewSelectedBorder.visibility = View.VISIBLE
            } else {
                rlContainer.setBackgroundColor(Color.BLACK)
                tvSize.setTextColor(Color.WHITE)
                ivProductSizeOutStock.visibility = View.GONE
                viewSelectedBorder.visibility = View.GONE
            }
        } else {
            // Unselected chips always get the light grey background; sold-out ones get grey text
            // and the out-of-stock mark, and others get black text.
            if (item?.soldOut != null && item.soldOut == 1) {
                tvSize.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.bg_gray_cccccc
                    )
                )
                ivProductSizeOutStock.visibility = View.VISIBLE
                viewSelectedBorder.visibility = View.GONE
            } else {
                tvSize.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorBlack
                    )
                )
                ivProductSizeOutStock.visibility = View.GONE
                viewSelectedBorder.visibility = View.GONE
            }
            rlContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.color_F1F1F1))
        }
    }

    /**
     * The regular layout uses the same spacer rules but shows only the size name, with no
     * selection or stock state.
     */
    fun setSizeTypeTwoData(holder: QuickViewHolder, position: Int, item: SkuInfoBeanV2?) {
        val view_start = holder.getView<View>(R.id.viewStart)
        val lp = view_start.layoutParams
        if (position == 0) {
            lp.width = BlankJUtils.dp2px(20f)
        } else {
            lp.width = BlankJUtils.dp2px(8f)
        }
        view_start.layoutParams = lp

        holder.setGone(R.id.viewEnd, position != items.size - 1)
        val mTvRegularSize = holder.getView<TextView>(R.id.tvRegularSize)
        mTvRegularSize.text = item?.internationalSkuStyleName
    }
}
