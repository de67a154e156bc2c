/*
 * Binds product cards in a community post list, choosing a short or a full-width layout per item
 * while both layouts share one binding routine. Each item's own itemType picks the layout, and the
 * adapter's listId goes into every exposure report. Binding sends an exposure report the first
 * time an item object is shown and loads the image. It fills the name and prices, showing a
 * struck-through original price when one exists, and switches the star icon on isFavor. In the
 * short layout it shows an end spacer only after the last row.
 */
package com.solneno.ui.activity.main.fragment.post

import android.content.Context
import android.graphics.Paint
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ImageView

import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.ImageLoader
import cider.lib.utils.ImageLoader.loadNormal

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.manager.ReportPointManager
import com.solneno.ui.bean.kt.PostProduct
import com.solneno.utils.ImgUrlUtil
import com.solneno.widget.fonts.FontsTextView

/**
 * listId defaults to 0 and is sent as a string in each exposure report.
 */
class PostProductAdapter(
    private val listId: Long = 0
) :
    BaseMultiItemAdapter<PostProduct>() {

    init {
        addItemType(
            itemViewType = typeShort,
            listener = object :
                OnMultiItemAdapterListener<PostProduct, QuickViewHolder> {
                override fun onBind(
                    holder: QuickViewHolder,
                    position: Int,
                    item: PostProduct?
                ) {
                    convert(holder, position, item)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): QuickViewHolder {
                    return QuickViewHolder(R.layout.item_list_post_product_short, parent)
                }
            })
        addItemType(
            itemViewType = typeMatch,
            listener = object :
                OnMultiItemAdapterListener<PostProduct, QuickViewHolder> {
                override fun onBind(
                    holder: QuickViewHolder,
                    position: Int,
                    item: PostProduct?
                ) {
                    convert(holder, position, item)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): QuickViewHolder {
                    return QuickViewHolder(R.layout.item_list_post_product_match, parent)
                }
            })
        // The layout comes from each item's own itemType, and only typeShort (0) and typeMatch (1)
        // are registered above.
        onItemViewType { position, list ->
            list[position].itemType
        }
    }

    /**
     * Both view types use this routine, so a field bound here appears in both layouts; item is
     * nullable, so every read goes through safe calls.
     */
    private fun convert(holder: QuickViewHolder, position: Int, item: PostProduct?) {
        // The reported flag lives on the item object, so scrolling back to a row sends no second
        // exposure, while a new object for the same product reports again.
        if (item?.reported != true) {
            ReportPointManager.getInstance().addProductExposure(
                (item?.productId).getValue(),
                "community",
                listId.toString(),
                item?.productName,
                item?.salePrice,
                "",
                0,
                "",
                25,
                0,
                0,
                "",
                position,
                item?.businessTracking
            )
            item?.reported = true
        }
        //加载图片
        holder.getView<ImageView>(R.id.ivImage).loadNormal(context,
            ImgUrlUtil.addFixedSuffix(item?.primaryImage, 6)
        )
        holder.setText(R.id.tvProductName, item?.productName)
        holder.getView<FontsTextView>(R.id.tvProductName).toUpperCase()
        holder.setText(R.id.tvPrice, item?.salePrice)
        // A non-empty originalPrice switches the sale price to color_1659EB and shows the original
        // price struck through; otherwise the price is black and the original price is hidden.
        if (!item?.originalPrice.isNullOrEmpty()) {
            holder.setTextColorRes(R.id.tvPrice, R.color.color_1659EB)
            holder.setGone(R.id.tvOriginalPrice, false)
            holder.setText(R.id.tvOriginalPrice, item?.originalPrice)
            holder.getView<TextView>(R.id.tvOriginalPrice).paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG
            holder.getView<TextView>(R.id.tvOriginalPrice).paint.isAntiAlias =
                true//抗锯齿
        } else {
            holder.setTextColorRes(R.id.tvPrice, R.color.black)
            holder.setGone(R.id.tvOriginalPrice, true)
        }


        if (item?.isFavor == true) {
            holder.setImageResource(R.id.ivStar, R.mipmap.icon_post_product_starred)
        } else {
            holder.setImageResource(R.id.ivStar, R.mipmap.icon_post_product_star)
        }

        if (item?.itemType == typeShort) {
            // Only the short layout has this spacer, and it stays visible just on the last row;
            // with 5 items, only position 4 shows it.
            holder.setGone(R.id.viewEnd, position != items.size - 1)
        }
    }

}
