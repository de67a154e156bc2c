/*
 * Renders the bundle rows as three kinds chosen by each item's type: 0 is a module title, 1 is a
 * product card and 2 is a divider. The activity edits items in place and calls notifyItemChanged,
 * which runs onBind again so that the selection mark, prices and colour/size reflect the new
 * state. Product cards also report an exposure event the first time each position is bound.
 */
package com.solneno.ui.activity.pdp.bundle

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseMultiItemAdapter.OnMultiItemAdapterListener
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.kt.BundleProduct
import com.solneno.widget.fonts.FontsTextView
import app.util.ImageLoader2
import app.util.longOrZero
import app.util.nonNull
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import java.util.HashSet
import java.util.Locale

/**
 * bundleId is used only in the exposure label "detail_<bundleId>_bundle".
 */
class BundleAdapter(private val bundleId: Long = 0) : BaseMultiItemAdapter<BundleProduct>() {
    /**
     * Positions already reported for exposure; the key is the position rather than the product,
     * and the set lasts as long as the adapter.
     */
    private val selectedPositions = HashSet<Int>()

    companion object {
        // The type is read directly from the item; a type other than 0, 1 or 2 has no registered
        // binder.
        private fun getItemType(position: Int, list: List<BundleProduct>): Int {
            return list[position].type
        }
    }

    init {
        addItemType(0, ModuleTitleBinder())
        addItemType(1, object : OnMultiItemAdapterListener<BundleProduct, QuickViewHolder> {
            @SuppressLint("SetTextI18n")
            override fun onBind(holder: QuickViewHolder, position: Int, item: BundleProduct?) {
                // Because of this check, rebinding on scroll or after notifyItemChanged does not
                // send the exposure report again for the same position.
                if (!selectedPositions.contains(position)) {
                    selectedPositions.add(position)
                    TrackingFacade.getInstance().trackProductExposure(
                        item?.productId.longOrZero(), "detail_${bundleId}_bundle", "1",
                        item?.productName, item?.discountPriceWithCCY, "", 0, "", 3, 0, 0, "", position, item?.businessTracking
                    )
                }
                // Both branches set a background, so a recycled holder never keeps the previous
                // item's background.
                if (item?.topCorner == true) {
                    holder.setBackgroundResource(R.id.outContainer, R.drawable.corner_pdp_similar_product_pop)
                } else {
                    holder.setBackgroundColor(R.id.outContainer, Color.WHITE)
                }
                if (item?.selected == true) {
                    holder.setImageResource(R.id.selectImage, R.mipmap.register_success)
                } else {
                    holder.setImageResource(R.id.selectImage, R.mipmap.product_default)
                }
                // The image URL is requested for a width of 90 dp converted to pixels, and a null
                // picture is passed through nonNull.
                ImageLoader2.loadImage(
                    holder.getView<ImageView>(R.id.image),
                    context,
                    ImageUrlUtils.buildWidthRangeUrl(item?.productPic.nonNull(), DeviceUtils.dpToPx(90f))
                )
                // Locale.ROOT keeps the uppercase result the same whatever the device language.
                holder.setText(R.id.productNameText, item?.productName?.uppercase(Locale.ROOT))
                holder.setText(R.id.discountPriceText, item?.discountPriceWithCCY)
                // When both price strings are equal, including both null, only the discount price
                // is shown in color_BE9365; otherwise the original price is shown as well, struck
                // through, and the discount turns black.
                if (item?.discountPriceWithCCY == item?.originalPriceWithCCY) {
                    holder.setGone(R.id.originalPriceText, true)
                    holder.setTextColorRes(R.id.discountPriceText, R.color.color_BE9365)
                } else {
                    holder.setGone(R.id.originalPriceText, false)
                    holder.setTextColorRes(R.id.discountPriceText, R.color.black)
                    holder.setText(R.id.originalPriceText, item?.originalPriceWithCCY)
                    // 给 TextView 添加中划线
                    val textView = holder.getView<FontsTextView>(R.id.originalPriceText)
                    // Assigning the flags replaces every earlier paint flag with just these two.
                    textView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG // 添加中划线
                    textView.paint.isAntiAlias = true // 添加抗锯齿
                }
                // A null or empty colorAndSize shows the translated size prompt, which signals
                // that no variant has been chosen yet.
                if (item?.colorAndSize.isNullOrEmpty()) {
                    holder.setText(R.id.sizeText, TranslationManager.getTranslationOrResource("productdetailpage.size.select", R.string.productdetailpage_size_select))
                } else {
                    holder.setText(R.id.sizeText, item?.colorAndSize)
                }
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
                return QuickViewHolder(R.layout.item_bundle_product, parent)
            }
        })
        addItemType(2, object : OnMultiItemAdapterListener<BundleProduct, QuickViewHolder> {
            override fun onBind(holder: QuickViewHolder, position: Int, item: BundleProduct?) {
                // setGone is true for every position except the last, so the inner view is visible
                // only when the divider is the final row.
                holder.setGone(R.id.view, position != items.lastIndex)
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
                return QuickViewHolder(R.layout.item_details_line, parent)
            }
        })
        onItemViewType { position: Int, list: List<BundleProduct> ->
            getItemType(position, list)
        }
    }

    /**
     * Binds title rows: when moduleTitle is null or empty, both the back view and the title are
     * hidden; otherwise both are shown and the title text is set.
     */
    class ModuleTitleBinder : OnMultiItemAdapterListener<BundleProduct, QuickViewHolder> {
        override fun onBind(holder: QuickViewHolder, position: Int, item: BundleProduct?) {
            if (item?.moduleTitle.isNullOrEmpty()) {
                holder.setGone(R.id.back, true)
                holder.setGone(R.id.moduleTitleText, true)
            } else {
                holder.setGone(R.id.back, false)
                holder.setGone(R.id.moduleTitleText, false)
                holder.setText(R.id.moduleTitleText, item?.moduleTitle)
            }
        }

        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(R.layout.item_bundle_title, parent)
        }
    }
}
