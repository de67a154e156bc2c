/*
 * Shows a mixed list of `SummaryImageBean` rows. Each bean's `itemType` picks its row kind. Type
 * 101 is built inline and loads `strText` as an image URL sized to 51dp into
 * `item_psb_payment_icon`. Type 102 hands the bean to `CartSummaryTextItemProvider`, which shows
 * the same `strText` field as plain text. So one field carries either a URL or a label, depending
 * on the type the data sets.
 */
package com.solneno.ui.activity.shoppingbag

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseMultiItemAdapter.OnMultiItemAdapterListener
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.SummaryImageBean
import app.util.ImageLoader
import app.util2.AppUtils
import app.util2.ImageUrlUtils

class CartSummaryImageAdapter : BaseMultiItemAdapter<SummaryImageBean>() {

    init {
        // View type 101 treats `strText` as an image URL. A bean meant as text must carry 102, or
        // its label would be sent to the image loader.
        addItemType(
            101,
            object : OnMultiItemAdapterListener<SummaryImageBean, QuickViewHolder> {
                override fun onBind(
                    holder: QuickViewHolder,
                    position: Int,
                    item: SummaryImageBean?
                ) {
                    val img = holder.getView<ImageView>(R.id.icon)
                    // A null or empty strText skips loading and clears the recycled view's image.
                    if (!item?.strText.isNullOrEmpty()){
                        ImageLoader.loadWithDefaultSize(
                            context,
                            ImageUrlUtils.buildWidthRangeUrl(item?.strText, AppUtils.dpToPx(51f)),
                            img
                        )
                    } else {
                        img.setImageDrawable(null)
                    }

                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): QuickViewHolder {
                    return QuickViewHolder(R.layout.item_psb_payment_icon,parent)

                }
            }
        )
        // Type 102 has its own layout `item_psb_payment_text`, so icons and text labels can sit in
        // one list.
        addItemType(102, CartSummaryTextItemProvider())
        
        // Reads the type from the bean at that position. The numbers in the data must therefore be
        // exactly 101 or 102 to match the registered types.
        onItemViewType { position, list ->

                list[position].itemType
        }
    }

}
