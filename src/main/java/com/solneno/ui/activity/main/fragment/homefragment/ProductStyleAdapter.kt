/*
 * Shows product style variants as cover images and dims the sold-out ones. Each bind loads
 * ImageUrlUtils.buildWidthRangeUrl(styleImage, 0) at low priority, through the fragment when one
 * was given or the adapter's context otherwise, then shows or hides an overlay view.
 */
package com.solneno.ui.activity.main.fragment.homefragment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.util.ImageLoader
import app.util2.ImageUrlUtils
import com.bumptech.glide.Priority
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.ui.bean.ProductListBean.ProductStyleBean

class ProductStyleAdapter(private val fragment: BaseFragment? = null) :
    BaseQuickAdapter<ProductStyleBean, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_style_product_list, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ProductStyleBean?) {
        // The image load runs even for a null item, which passes a null styleImage to
        // buildWidthRangeUrl.
        val ivCoverImage = holder.getView<ImageView>(R.id.iv_cover_image)
        if (null==fragment){
            ImageLoader.loadWithPriority(
                context,ImageUrlUtils.buildWidthRangeUrl(item?.styleImage,
                    0),Priority.LOW,ivCoverImage
            )
        }else{
            ImageLoader.loadFragmentWithPriority(
                fragment,ImageUrlUtils.buildWidthRangeUrl(item?.styleImage,
                    0),Priority.LOW,ivCoverImage
            )
        }
        // Only soldOut == 1 shows the overlay. Any other value, or a null item, sets it to GONE,
        // which also clears an overlay a recycled holder kept from an earlier row.
        if ( item != null && item.soldOut == 1) {
            holder.getView<View>(R.id.bg_alpha_view).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.bg_alpha_view).visibility = View.GONE
        }
    }
}
