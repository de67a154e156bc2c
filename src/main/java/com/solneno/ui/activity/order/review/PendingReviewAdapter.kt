/*
 * Binds a list that mixes order header rows (type 1) with product rows (type 2) for items awaiting
 * review. Header rows show the status label on a rounded background tinted from the item's status
 * color, followed by the order id with a translated prefix. Product rows show the image, name,
 * price, style text and at most one tag, and send one tracking call per adapter position. That
 * position is recorded in reportedPositions for as long as the adapter lives. The onItemViewType
 * lambda returns each item's itemType, which picks the registered listener that creates and binds
 * the row.
 */
package com.solneno.ui.activity.order.review

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.ColorParser
import app.util.ImageLoader2
import app.util2.AppUtils
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseMultiItemAdapter.OnMultiItemAdapterListener
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.kt.OrderReviewPendingProduct
import com.solneno.ui.bean.kt.TransPendingReviewProduct
import com.solneno.widget.fonts.FontsTextView
import java.util.Locale

/**
 * <pre>
 *     描述：待评论adapter
 * </pre>
 */
class PendingReviewAdapter : BaseMultiItemAdapter<TransPendingReviewProduct>() {

    // 已上报过的位置，每个位置只上报一次
    private val reportedPositions = HashSet<Int>()

    /**
     * Both row types and the type lookup are registered here, so they are in place before the
     * adapter creates or binds any row.
     */
    init {
        addItemType(1, object : OnMultiItemAdapterListener<TransPendingReviewProduct, QuickViewHolder> {
            override fun onBind(quickViewHolder: QuickViewHolder, i: Int, product: TransPendingReviewProduct?) {
                // 显示状态名称和设置状态背景色
                quickViewHolder.setText(R.id.tv_order_status, product?.orderStatusName)
                val view = quickViewHolder.getView<FontsTextView>(R.id.tv_order_status)
                view.toUpperCaseText()

                // 动态设置状态背景色
                val shape: GradientDrawable = GradientDrawable().apply {
                    // The 4dp radius is converted to pixels because GradientDrawable takes its
                    // corner radius in pixels.
                    cornerRadius = DeviceUtils.dpToPx(4f).toFloat()
                    val buttonColor = product?.orderStatusColor?.buttonColor
                    setColor(ColorParser.parseColor(buttonColor))
                }

                val statusTextView = quickViewHolder.getView<TextView>(R.id.tv_order_status)
                statusTextView.background = shape
                // 显示订单ID
                quickViewHolder.setText(
                    R.id.tv_order_id,
                    TextUtils.concat(
                        TranslationManager.getTranslationOrResource("orders.details.orderId", R.string.string_54_hint),
                        ": ",
                        product?.orderId
                    )
                )
            }

            // Header rows use their own layout, separate from the product row layout below.
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
                return QuickViewHolder(R.layout.item_adapter_padning_review_order, parent)
            }
        }).addItemType(2, object : OnMultiItemAdapterListener<TransPendingReviewProduct, QuickViewHolder> {
            override fun onBind(quickViewHolder: QuickViewHolder, i: Int, product: TransPendingReviewProduct?) {
                // pro is null when either the item or its product is null, so every read below
                // goes through safe calls.
                val pro: OrderReviewPendingProduct? = product?.orderReviewPendingProduct

                // 加载商品图片
                ImageLoader2.loadImage(
                    quickViewHolder.getView<ImageView>(R.id.item_order_img),
                    context,
                    ImageUrlUtils.buildWidthRangeUrl(
                        pro?.productPic.toString(),
                        DeviceUtils.dpToPx(51F)
                    )
                )

                // 显示商品详情
                // 商品名称
                quickViewHolder.setText(R.id.tv_name, pro?.productName?.uppercase(Locale.ROOT))
                // 商品价格
                if (pro?.salePrice?.let {
                        // The let result is the holder returned by setTextColor, so the == null
                        // test passes only when salePrice is null. In that case originalPrice is
                        // shown instead, in the grey color.
                        quickViewHolder.setText(R.id.tv_price, it)
                        quickViewHolder.setTextColor(R.id.tv_price, ContextCompat.getColor(context, R.color.C33375C))
                    } == null) {
                    pro?.originalPrice?.let {
                        quickViewHolder.setText(R.id.tv_price, it)
                        quickViewHolder.setTextColor(R.id.tv_price, ContextCompat.getColor(context, R.color.C737373))
                    }
                }

                // 商品款式和规格
                val skuStyleName = StringBuilder(
                    (pro?.productStyleName).toString() + " / " + pro?.skuStyleName
                )
                // For example, productStyleName "Red", skuStyleName "M" and
                // internationalSkuStyleName "US 8" produce "Red / M (US 8)". The bracketed part is
                // added only when the international name is non-empty.
                if (!TextUtils.isEmpty(pro?.internationalSkuStyleName)) {
                    skuStyleName.append(" (").append(pro?.internationalSkuStyleName).append(")")
                }
                quickViewHolder.setText(R.id.tv_color, skuStyleName.toString())

                // 标签处理
                if (pro?.tags?.isNotEmpty() ?: false) {
                    // Passing false to setGone shows the tag row. Only the first tag is displayed,
                    // and the non-empty check above makes get(0) safe.
                    quickViewHolder.setGone(R.id.rl_tag, false)
                    val tag = pro?.tags?.get(0)
                    quickViewHolder.setText(R.id.tag, tag?.tagText?.uppercase(Locale.ROOT))
                    quickViewHolder.setTextColor(R.id.tag, ColorParser.parseColor(tag?.textColor))
                    val shape = GradientDrawable()
                    shape.setColor(ColorParser.parseColor(tag?.bgColor))
                    // A 100dp radius is larger than the tag's height, which rounds the ends into a
                    // pill shape.
                    shape.setCornerRadius(AppUtils.dpToPx(100f).toFloat())
                    quickViewHolder.getView<View>(R.id.tag).background = shape
                } else {
                    quickViewHolder.setGone(R.id.rl_tag, true)
                }

                // 设置列表项背景
                if (product?.isLast == true) {
                    // Only the item marked isLast gets the rounded drawable. All other items get a
                    // plain white color, so the group reads as one card.
                    quickViewHolder.setBackgroundResource(R.id.order_list, R.drawable.radius8FFFFFF_bg)
                } else {
                    quickViewHolder.setBackgroundResource(R.id.order_list, R.color.CFFFFFF)
                }

                // 设置分割线可见性
                quickViewHolder.setGone(R.id.divider, i != items.size - 1)
                // The set is keyed by adapter position, not by SKU, so each position is tracked at
                // most once no matter how often it is rebound.
                if (!reportedPositions.contains(i)) {
                    // A product with at least one tag maps to 0, and then to "2". A product
                    // without tags maps to 1, and then to "1".
                    val isHasTag: Int = if (pro?.tags?.isNotEmpty() == true) 0 else 1
                    val isIncentive = if (isHasTag == 0) "2" else "1"
                    TrackingFacade.getInstance().trackAdClick(pro?.skuCode, isIncentive)
                    reportedPositions.add(i)
                }
            }

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
                return QuickViewHolder(R.layout.item_adapter_padning_review_product, parent)
            }
        })
        // The number returned must match 1 or 2 above, because it selects which listener's
        // onCreate and onBind handle the position.
        onItemViewType { position: Int, list: List<TransPendingReviewProduct> ->
            return@onItemViewType list[position].itemType
        }
    }
}
