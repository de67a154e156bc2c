/*
 * Binds the product style thumbnails. For each row it sets a sold-out mark, then either a
 * pre-purchase mark or a small tag image from hotTagUrl, then the style image, and finally a
 * selected or unselected background. The only state the adapter keeps is selectedStyleId, which is
 * compared with each item's styleId during binding. The caller sets it and must re-bind the rows
 * for the highlight to move.
 */
package com.solneno.ui.activity.pdp

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.ProductStyleBeanV2

class SingleProductStyleAdapter :
    BaseQuickAdapter<ProductStyleBeanV2, QuickViewHolder>() {
    /**
     * Starts at 0. Each bind compares it with SafeValues.longOrZero of the item's styleId, so only
     * rows bound after a change show the new selection.
     */
    var selectedStyleId: Long = 0

    override fun onBindViewHolder(viewHolder: QuickViewHolder, pos: Int, mData: ProductStyleBeanV2?) {
        val ivStyle = viewHolder.getView<ImageView>(R.id.ivStyle)
        val ivShippingHint = viewHolder.getView<ImageView>(R.id.ivShippingHint)
        // Only a soldOut value of exactly 1 shows the mark. Any other value hides it, and so does
        // a null item.
        if (mData?.soldOut == 1) {
            viewHolder.setGone(R.id.ivSoldOut, false)
        } else {
            viewHolder.setGone(R.id.ivSoldOut, true)
        }
        // a single sku whose size is "One Size" or a free size
        if (mData != null && mData.skuInfo?.size == 1
            && !mData.skuInfo?.get(0)?.size.isNullOrEmpty()
            && (mData.skuInfo?.get(0)?.size?.contains("One Size") == true || SafeValues.nonNullString(
                mData.skuInfo?.get(0)?.size
            ).contains("F"))
        ) {
            // The branch above needs exactly one sku, so a size of "One Size" or any size
            // containing a capital F (for example "F") lands here, while "M" or two skus go to the
            // else branch.
            var preOrder: String = ""
            if (AppUtils.isListNotEmpty(mData.skuInfo)) {
                // The loop keeps the last non-empty preOrder. With the single sku required above,
                // that is just that sku's preOrder.
                for (i in mData.skuInfo!!.indices) {
                    val skuInfo = mData.skuInfo?.get(i)
                    if (skuInfo?.preOrder?.isEmpty() == false) {
                        preOrder = SafeValues.nonNullString(skuInfo?.preOrder)
                    }
                }
            }
            // A pre-order value takes precedence over the tag image. In that case this branch
            // shows only the pre-purchase mark and never loads hotTagUrl.
            if (preOrder.length > 0) {
                viewHolder.setGone(R.id.ivPrePurchase, false)
            } else {
                viewHolder.setGone(R.id.ivPrePurchase, true)
                if (mData.hotTagUrl?.isEmpty() == false) {
                    ivShippingHint.visibility = View.VISIBLE
                    // The tag image URL is built for a width of 12dp converted to pixels.
                    ImageLoader.loadNormalPriority(
                        context,
                        ImageUrlUtils.buildWidthRangeUrl(
                            mData.hotTagUrl,
                            AppUtils.dpToPx(12f)
                        ),
                        ivShippingHint
                    )
                } else {
                    viewHolder.setGone(R.id.ivShippingHint, true)
                }
            }
        } else {
            // Styles that are not single-size show the tag image whenever hotTagUrl is non-empty.
            // The pre-purchase mark is not touched on this path.
            if (mData?.hotTagUrl?.isEmpty() == false) {
                ivShippingHint.visibility = View.VISIBLE
                ImageLoader.loadNormalPriority(
                    context,
                    ImageUrlUtils.buildWidthRangeUrl(
                        mData?.hotTagUrl,
                        AppUtils.dpToPx(12f)
                    ),
                    ivShippingHint
                )
            } else {
                ivShippingHint.visibility = View.GONE
            }
        }

        //load style image
        ImageLoader.loadNormalPriority(
            context,
            ImageUrlUtils.buildWidthRangeUrl(mData?.styleImage, 0),
            ivStyle
        )
        // A row is highlighted when its styleId equals selectedStyleId. For example, with
        // selectedStyleId 42 only the item whose styleId is 42 gets bg_product_style_selected.
        if (selectedStyleId == SafeValues.longOrZero( mData?.styleId)) {
            viewHolder.setBackgroundResource(
                R.id.itemSelectStyleRoot,
                R.drawable.bg_product_style_selected
            )
        } else {
            viewHolder.setBackgroundResource(
                R.id.itemSelectStyleRoot,
                R.drawable.bg_product_style_unselected
            )
        }
    }

    /**
     * Every row uses item_product_style whatever the viewType.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_product_style, parent)
    }

}
