/*
 * Binds each care instruction entry into a row made of four parts: an optional product block with
 * a sized thumbnail, name and prices; an optional corner tag; a nested list of instructions; and a
 * bottom line. Every part is shown or hidden explicitly from the entry's data, so a recycled row
 * never keeps a previous entry's visibility. The nested list keeps its adapter across binds and
 * only swaps the submitted list.
 */
package com.solneno.ui.activity.pdp

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.ProductCareInstruction
import app.util.ImageLoader
import app.util.SafeValues as NullSafeUtils
import app.util2.AppUtils as DensityUtils
import app.util2.ImageUrlUtils as ImageUrlUtil
import app.util2.RichTextBuilder as PriceParser

/**
 * 商品Care Instruction弹窗Adapter
 */
class ProductCareInstructionAdapter : BaseQuickAdapter<ProductCareInstruction, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_care_instruction, parent)

    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: ProductCareInstruction?
    ) {
        // The product block is shown only when thumbImage is non-null and non-empty. A null item
        // or a null image takes the run branch and hides the block.
        item?.thumbImage?.let {
            if (it.isNotEmpty()) {
                holder.setGone(R.id.groupProductInformation,false)
                // Converts 60 dp to pixels and uses that width to ask ImageUrlUtil for a thumbnail
                // URL of matching size.
                val w = DensityUtils.dp2px(60F)
                ImageLoader.loadImage(context,ImageUrlUtil.getSizedUrl(item?.thumbImage,w),holder.getView<ImageView>(R.id.imageViewProduct))
                holder.setText(R.id.textViewBrand,item?.productName)
                holder.setText(R.id.textViewPrice,item?.salePrice)
                // With an original price, the original price is shown struck through and the sale
                // price turns red. Without one, the original price is hidden and the sale price
                // uses the plain color.
                if (item?.originalPrice.isNullOrEmpty()) {
                    holder.setGone(R.id.textViewOriginalPrice,true)
                    holder.setTextColorRes(R.id.textViewPrice,R.color.color_242122)
                } else {
                    holder.setGone(R.id.textViewOriginalPrice,false)
                    holder.setText(R.id.textViewOriginalPrice, PriceParser.create(NullSafeUtils.nullToEmpty(item?.originalPrice)).setStrikethrough().create())
                    holder.setTextColorRes(R.id.textViewPrice,R.color.red_e45953)
                }
            } else {
                holder.setGone(R.id.groupProductInformation,true)
            }
            
        }?: run {
            holder.setGone(R.id.groupProductInformation,true)
        }

        item?.leftUpTag?.let {
            if (it.isNotEmpty()) {
                holder.setGone(R.id.textViewTag,false)
                holder.setText(R.id.textViewTag,item?.leftUpTag)
            } else {
                holder.setGone(R.id.textViewTag,true)
            }
        } ?: run {
            holder.setGone(R.id.textViewTag,true)
        }
        item?.list?.let {
            if (it.isNotEmpty()) {
                holder.setGone(R.id.recyclerView,false)
                val recyclerView: RecyclerView = holder.getView(R.id.recyclerView)
                // The nested adapter is created only on the first bind of this row's view. Later
                // binds reuse it and just submit the new list.
                if (recyclerView.adapter == null) {
                    val adapter = CareInstructionAdapter()
                    adapter.submitList(item?.list)
                    recyclerView.adapter = adapter
                } else {
                    (recyclerView.adapter as CareInstructionAdapter).submitList(item?.list)
                }
            } else {
                holder.setGone(R.id.recyclerView,true)
            }
        } ?: run {
            holder.setGone(R.id.recyclerView,true)
        }

        // The bottom line is hidden on the last row and whenever there is at most one item. With
        // three items, positions 0 and 1 show it and position 2 hides it.
        if (items.size > 1) {
            if (position == items.size - 1 ) {
                holder.setGone(R.id.viewBottomLine,true)
            } else {
                holder.setGone(R.id.viewBottomLine,false)
            }
        } else {
            holder.setGone(R.id.viewBottomLine,true)
        }
    }
}
