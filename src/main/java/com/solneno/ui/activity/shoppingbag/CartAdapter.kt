/*
 * Renders a shopping-cart RecyclerView from a flat list of CartItem rows, in five row kinds: gift
 * promotions, section headers, products, footer tips and a see-all/collapse toggle. Each row's
 * itemType selects a registered layout and a bind method. Product rows go through bindProductItem,
 * which sets the shared parts (background, checkbox, image, tags, countdown, status button, price)
 * and then hands off to the SET or normal sub-binder, unless invalidType is 2. Three adapter
 * fields are read during binding: editMode, checkAll and preOrderInfo. setEditMode redraws every
 * row, while setPreOrderInfo only stores its value, so pre-order text picks it up at the next
 * bind.
 */
package com.solneno.ui.activity.shoppingbag

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.kt.CartItem
import com.solneno.ui.bean.kt.PreOrderInfo
import com.solneno.ui.bean.kt.Product
import com.solneno.ui.bean.kt.ProductSetBean
import com.solneno.widget.fonts.FontsTextView
import app.util.LocaleUtils
import app.util.SafeValues
import app.util.ImageLoader2.loadImage
import app.ui.adapter.PdpAdapters
import app.util2.AppUtils
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import app.util2.RichTextBuilder
import app.util2.SpannableFactory
import app.util2.TimeUtils

/**
 * Multi-type adapter. Holders are recycled across rows of the same type, so every bind path sets
 * each view's visibility, text, color and alpha itself instead of relying on layout defaults.
 */
class CartAdapter : BaseMultiItemAdapter<CartItem>() {
    /**
     * Supplies the pre-order title and detail text that both sub-binders put before the product's
     * own pre-order date. It is read at bind time, so it has to be set before those rows bind or
     * are refreshed.
     */
    private var preOrderInfo: PreOrderInfo? = null
    /**
     * When true, product checkboxes reflect product.editChecked instead of product.checked, and
     * header quantity views are hidden.
     */
    private var editMode = false
    /**
     * Read only while editMode is true. It hides the product checkbox for areaType 5 and 6 rows.
     */
    private var checkAll = false

    init {
        // Gift/promotion rows inflate cart_item_gift and are filled by bindPromotion.
        addItemType(
            AREA_GIFT,
            object : BaseMultiItemAdapter.OnMultiItem<CartItem, QuickViewHolder>() {
                override fun onBind(
                    holder: QuickViewHolder,
                    position: Int,
                    item: CartItem?,
                ) {
                    bindPromotion(holder, item)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int,
                ): QuickViewHolder {
                    return QuickViewHolder(R.layout.cart_item_gift, parent)
                }
            },
        )

        // Section header rows inflate cart_item_header and are filled by bindHeader.
        addItemType(
            AREA_HEADER,
            object : BaseMultiItemAdapter.OnMultiItem<CartItem, QuickViewHolder>() {
                override fun onBind(
                    holder: QuickViewHolder,
                    position: Int,
                    item: CartItem?,
                ) {
                    bindHeader(holder, item)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int,
                ): QuickViewHolder {
                    return QuickViewHolder(R.layout.cart_item_header, parent)
                }
            },
        )

        // Product rows inflate cart_item_product. That single layout holds both the normal and the
        // SET sub-layouts, which are toggled at bind time.
        addItemType(
            AREA_PRODUCT_ITEM,
            object : BaseMultiItemAdapter.OnMultiItem<CartItem, QuickViewHolder>() {
                override fun onBind(
                    holder: QuickViewHolder,
                    position: Int,
                    item: CartItem?,
                ) {
                    bindProductItem(holder, item)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int,
                ): QuickViewHolder {
                    return QuickViewHolder(R.layout.cart_item_product, parent)
                }
            },
        )

        // Footer rows show only the tips text from item.footInfo.
        addItemType(
            AREA_FOOT_INFO,
            object : BaseMultiItemAdapter.OnMultiItem<CartItem, QuickViewHolder>() {
                override fun onBind(
                    holder: QuickViewHolder,
                    position: Int,
                    item: CartItem?,
                ) {
                    bindFootInfo(holder, item)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int,
                ): QuickViewHolder {
                    return QuickViewHolder(R.layout.cart_item_footer, parent)
                }
            },
        )

        // See-all rows toggle between the expanded and the collapsed label and arrow.
        addItemType(
            AREA_SEE_ALL,
            object : BaseMultiItemAdapter.OnMultiItem<CartItem, QuickViewHolder>() {
                override fun onBind(
                    holder: QuickViewHolder,
                    position: Int,
                    item: CartItem?,
                ) {
                    bindSeeAllFooter(holder, item)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int,
                ): QuickViewHolder {
                    return QuickViewHolder(R.layout.cart_see_all_footer, parent)
                }
            },
        )

        // The view type is taken straight from each item's itemType, so only the five AREA_ values
        // registered above have a layout and a binder.
        onItemViewType { position, list ->
            list[position].itemType
        }
    }

    /**
     * Writes the SKU label for one component of a SET product into the given view. With a blank
     * style name it shows plain text, "sku" or "sku (intl)". Otherwise it builds rich text "style
     * / sku", with "(intl)" appended when present. Example: style "Black", sku "M", intl "EU 38"
     * gives "Black / M (EU 38)". A null bean takes the plain branch with a null skuStyleName.
     */
    private fun bindSkuText(
        holder: QuickViewHolder,
        bean: ProductSetBean?,
        @IdRes skuTextViewId: Int,
    ) {
        if (bean?.productStyleName.isNullOrBlank()) {
            if (bean?.internationalSkuStyleName.isNullOrBlank()) {
                holder.setText(skuTextViewId, bean?.skuStyleName)
            } else {
                holder.setText(skuTextViewId, "${bean?.skuStyleName} (${bean?.internationalSkuStyleName})")
            }
        } else {
            // nonNullString keeps the builder input non-null even though the blank check above
            // only looked at productStyleName.
            val styleName: String = SafeValues.nonNullString(bean?.productStyleName)
            val skuStyleName: String = SafeValues.nonNullString(bean?.skuStyleName)

            // The chain alternates colors with the appended segments: colorB for the names and
            // colorBB for the " / " separator. The same pattern is repeated in bindProductItem and
            // bindNormalProductItem.
            val builder =
                RichTextBuilder
                    .create("")
                    .append(styleName)
                    .setForegroundColor(ContextCompat.getColor(context, R.color.colorB))
                    .append(" / ")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.colorBB))
                    .append(skuStyleName)
                    .setForegroundColor(ContextCompat.getColor(context, R.color.colorB))

            // The international name is optional, and blank values are skipped just like null
            // ones.
            if (!bean?.internationalSkuStyleName.isNullOrBlank()) {
                builder
                    .append(" (" + SafeValues.nonNullString(bean?.internationalSkuStyleName) + ")")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.colorB))
            }

            val richText = builder.build()
            holder.setText(skuTextViewId, richText)
        }
    }

    /** 设置编辑状态 */
    @SuppressLint("NotifyDataSetChanged")
    fun setEditMode(
        editMode: Boolean,
        checkAll: Boolean = false,
    ) {
        // checkAll defaults to false, so a call that passes only editMode also clears the
        // check-all state.
        this.editMode = editMode
        this.checkAll = checkAll
        // A full refresh is used because every product checkbox and every header quantity view
        // depends on these two flags.
        notifyDataSetChanged()
    }

    /**
     * The expanded/collapsed choice comes from item.seeAll. A tracking call fires on every bind,
     * so rebinding from scrolling or a refresh reports it again.
     */
    private fun bindSeeAllFooter(
        holder: QuickViewHolder,
        item: CartItem?,
    ) {
        // A null item or a null seeAll takes the else branch, with cart_items_layout gone and the
        // collapse label.
        if (item?.seeAll == true) {
            TrackingFacade.getInstance().trackNavView()
            holder.setGone(R.id.cart_items_layout, false)
            holder.setText(R.id.cart_see_all_info, TranslationManager.getTranslationOrResource("static.common.seeAllCapitalized", R.string.static_common_seeAllCapitalized))
            holder.setImageResource(R.id.cart_see_all_arrow, R.drawable.ic_loading_arrow_open)
        } else {
            TrackingFacade.getInstance().trackOrderFilter()
            holder.setGone(R.id.cart_items_layout, true)
            holder.setText(R.id.cart_see_all_info, TranslationManager.getTranslationOrResource("cart.items.collapse", R.string.cart_items_collapse))
            holder.setImageResource(R.id.cart_see_all_arrow, R.drawable.ic_loading_arrow_close)
        }
    }

    /**
     * Rows already on screen keep their old pre-order text until they are rebound.
     */
    fun setPreOrderInfo(preOrderInfo: PreOrderInfo?) {
        this.preOrderInfo = preOrderInfo
    }

    /**
     * Styles the product card container from CartItem.productType, an Int that is separate from
     * the String Product.productType. Types 0 and 1 get a flat invalid color. Types 2 and 3, and
     * all others, get rounded-bottom drawables. Types 3 and 4 get a 12dp top margin, and types 0
     * and 3 get no bottom padding. Example: type 3 gives bottom_rounded_bgd, 12dp margin and 0
     * padding. Type 4 gives bottom_rounded_bg, 12dp margin and 16dp padding. A null item gets the
     * default drawable, 0 margin and 16dp padding.
     */
    private fun bindItemLayout(
        holder: QuickViewHolder,
        item: CartItem?,
    ) {
        // 设置背景色
        when (item?.productType) {
            0,
            1,
            -> {
                holder.setBackgroundColor(
                    R.id.cart_item_layout_bg,
                    ContextCompat.getColor(context, R.color.colorInvalid),
                )
            }

            2 -> {
                holder.setBackgroundResource(
                    R.id.cart_item_layout_bg,
                    R.drawable.bottom_rounded_active,
                )
            }

            3 -> {
                holder.setBackgroundResource(
                    R.id.cart_item_layout_bg,
                    R.drawable.bottom_rounded_bgd,
                )
            }

            else -> {
                holder.setBackgroundResource(
                    R.id.cart_item_layout_bg,
                    R.drawable.bottom_rounded_bg,
                )
            }
        }

        // 动态设置 Margin
        val layout = holder.getView<ConstraintLayout>(R.id.cart_item_layout_bg)
        // The as-cast throws ClassCastException if the container's parent does not supply
        // MarginLayoutParams.
        val params = layout.layoutParams as ViewGroup.MarginLayoutParams
        if (item?.productType == 3 || item?.productType == 4) {
            params.topMargin = DeviceUtils.dpToPx(12f)
        } else {
            // The margin is reset to zero explicitly, because a recycled holder may still carry
            // the 12dp margin from a type 3 or 4 row.
            params.topMargin = 0
        }

        if (item?.productType == 0 || item?.productType == 3) {
            layout.setPadding(0, 0, 0, 0)
        } else {
            layout.setPadding(0, 0, 0, DeviceUtils.dpToPx(16f))
        }
        // Assigning layoutParams back makes the view request a new layout, so the margin change is
        // actually applied.
        layout.layoutParams = params
    }

    /**
     * Binds a product row in a fixed order: card styling, checkbox, image, corner tag, flash-sale
     * countdown, dimming, status button, tag chips, price, and then either a SET or normal
     * sub-binder. Rows with invalidType 2 skip the sub-binders and instead hide the quantity, SET,
     * shipping, pre-order and alert sections. The dimming step has to come after the countdown,
     * because it can hide the countdown again.
     */
    private fun bindProductItem(
        holder: QuickViewHolder,
        item: CartItem?,
    ) {
        // 动态设置 Layout Background和 Margin
        bindItemLayout(holder, item)

        // product may be null, and every read below goes through safe calls. A null product falls
        // into the default branch of each check.
        val product = item?.product
        // 设置选择状态
        if (editMode) {
            // In edit mode, areaType 4 never shows a checkbox. With checkAll on, areaType 5 and 6
            // are hidden too. All other rows show it.
            if (item?.areaType == 4) {
                holder.setGone(R.id.cart_list_item_check, true)
            } else if (checkAll) {
                if (item?.areaType == 6) {
                    holder.setGone(R.id.cart_list_item_check, true)
                } else if (item?.areaType != 5) {
                    holder.setGone(R.id.cart_list_item_check, false)
                    // The unchecked icon is shown only for a non-null product whose editChecked is
                    // false. A null product shows the checked icon.
                    holder.setImageResource(
                        R.id.cart_list_item_check,
                        if (product != null && !product.editChecked) R.drawable.ic_favorite_unliked else R.drawable.ic_favorite_liked,
                    )
                } else {
                    holder.setGone(R.id.cart_list_item_check, true)
                }
            } else {
                holder.setGone(R.id.cart_list_item_check, false)
                holder.setImageResource(
                    R.id.cart_list_item_check,
                    if (product != null && !product.editChecked) R.drawable.ic_favorite_unliked else R.drawable.ic_favorite_liked,
                )
            }
        } else {
            // Outside edit mode, areaType 4 and 5 rows have no checkbox.
            if (item?.areaType == 4 || item?.areaType == 5) {
                holder.setGone(R.id.cart_list_item_check, true)
            } else {
                holder.setGone(R.id.cart_list_item_check, false)
                // This reads product.checked, not editChecked. `== false` means a null product
                // also gets the checked icon.
                holder.setImageResource(
                    R.id.cart_list_item_check,
                    if (product?.checked == false) R.drawable.ic_favorite_unliked else R.drawable.ic_favorite_liked,
                )
            }
        }

        // 商品图片和描述
        val imgUrl = SafeValues.nonNullString(product?.productPic)
        val productImage = holder.getView<ImageView>(R.id.cart_list_item_img)
        // The image URL requests a width range matching the 90dp thumbnail converted to pixels.
        productImage.loadImage(
            context,
            ImageUrlUtils.buildWidthRangeUrl(
                imgUrl,
                DeviceUtils.dpToPx(90f),
            ),
        )

        // 左上角标签
        if (!product?.leftUpTag.isNullOrEmpty()) {
            // The corner tag appears only when leftUpTag has text. Its icon is optional and is
            // hidden when no icon URL is given.
            holder.setGone(R.id.cart_item_promotion_tag, false)
            if (product?.leftUpTagImgUrl.isNullOrEmpty()) {
                holder.setGone(R.id.cart_item_promotion_icon, true)
            } else {
                holder.setGone(R.id.cart_item_promotion_icon, false)
                // Inside this branch the URL is non-empty, so toString only turns the non-null
                // value into text.
                val iconUrl = product?.leftUpTagImgUrl.toString()
                holder.getView<ImageView>(R.id.cart_item_promotion_icon).loadImage(
                    context,
                    ImageUrlUtils.buildWidthRangeUrl(
                        iconUrl,
                        DeviceUtils.dpToPx(8f),
                    ),
                )
            }
            holder.setText(R.id.cart_item_promotion_text, product?.leftUpTag)
        } else {
            holder.setGone(R.id.cart_item_promotion_tag, true)
        }

        // FlashSale 倒计时
        if (SafeValues.longOrZero(product?.flashShoppingCountdown) > 0) {
            // The countdown is stored in milliseconds and converted to whole seconds before
            // formatting. For example, 3,725,000 ms becomes 3725 s. It is shown only for a
            // positive value, and a null value counts as zero.
            holder.setGone(R.id.cart_item_flash_sale_time_text, false)
            val second = product?.flashShoppingCountdown?.div(1000)
            holder.setText(
                R.id.cart_item_flash_sale_time_text,
                LocaleUtils.wrapLtr(TimeUtils.formatDurationLimited(SafeValues.longOrZero(second), 1, false)),
            )
        } else {
            holder.setGone(R.id.cart_item_flash_sale_time_text, true)
        }

        // Rows that are invalid (type 2) and not flagged still-in-stock are dimmed to 40%. A null
        // stillInStockFlag counts as not in stock. The same alpha is applied below to the image,
        // name, tag, price and SKU text.
        val opAlpha = if (product?.invalidType == 2 && product?.stillInStockFlag != true) 0.4f else 1.0f

        productImage.alpha = opAlpha
        holder
            .setText(
                R.id.cart_item_product_name,
                product?.productName?.uppercase(),
            ).getView<TextView>(R.id.cart_item_product_name)
            .alpha = opAlpha
        holder.getView<View>(R.id.cart_item_promotion_tag).alpha = opAlpha

        // The countdown shown above is hidden again on dimmed rows, which is why this check must
        // follow the countdown block.
        if (opAlpha == 0.4f) {
            holder.setGone(R.id.cart_item_flash_sale_time_text, true)
        }

        // 状态按钮
        if (product?.cartIdStr == "-1" || (product != null && !product.saleInMall)) {
            // Placeholder rows (cartIdStr "-1") and products not sold in the mall get no status
            // controls. A null product fails both tests and takes the else branch.
            holder.setGone(R.id.cart_item_check_status, true)
            holder.setGone(R.id.cart_item_check_status_similar, true)
            holder.setGone(R.id.cart_item_check_status_text, true)
        } else {
            holder.setGone(R.id.cart_item_check_status, false)

            val invalidType = product?.invalidType
            // A still-in-stock product offers "reselect". Its SKU line gets a translated "not
            // available" suffix in colorActive, for example "M (EU 38) (Not available)".
            if (product?.stillInStockFlag == true) {
                holder.setImageResource(
                    R.id.cart_item_check_status,
                    if (product?.stared == false) {
                        R.drawable.ic_discover_cart_add
                    } else {
                        R.drawable.ic_product_cart_add_done
                    },
                )
                holder
                    .getView<FontsTextView>(R.id.cart_item_check_status_text)
                    .setTextOrResource("static.common.reselect", R.string.static_common_reselect)
                holder.setGone(R.id.cart_item_check_status_similar, true)
                holder.setGone(R.id.cart_item_check_status_text, false)

                val modifyString =
                    TranslationManager.getTranslationOrResource(
                        "cart.item.notavailable",
                        R.string.cart_item_notavailable,
                    )

                // This branch sets colorB and full alpha, but both are overwritten at the end of
                // the in-stock branch.
                if (product?.productStyleName.isNullOrEmpty()) {
                    if (!product?.internationalSkuStyleName.isNullOrEmpty()) {
                        holder.setText(
                            R.id.cart_item_sku_text,
                            "${product?.skuStyleName} (${product?.internationalSkuStyleName}) ($modifyString)",
                        )
                    } else {
                        holder.setText(
                            R.id.cart_item_sku_text,
                            "${product?.skuStyleName} ($modifyString)",
                        )
                    }
                    holder.setTextColorRes(R.id.cart_item_sku_text, R.color.colorB)
                    holder.getView<TextView>(R.id.cart_item_sku_text).alpha = 1.0f
                } else {
                    val styleName: String = SafeValues.nonNullString(product?.productStyleName)
                    val skuStyleName: String = SafeValues.nonNullString(product?.skuStyleName)

                    val builder =
                        RichTextBuilder
                            .create("")
                            .append(styleName)
                            .setForegroundColor(ContextCompat.getColor(context, R.color.colorB))
                            .append(" / ")
                            .setForegroundColor(ContextCompat.getColor(context, R.color.colorBB))
                            .append(skuStyleName)
                            .setForegroundColor(ContextCompat.getColor(context, R.color.colorB))

                    if (!product?.internationalSkuStyleName.isNullOrBlank()) {
                        builder
                            .append(" (" + SafeValues.nonNullString(product?.internationalSkuStyleName) + ")")
                            .setForegroundColor(ContextCompat.getColor(context, R.color.colorB))
                    }
                    // The suffix is appended last, after the optional international name, so it
                    // always ends the line.
                    builder.append(" ($modifyString)").setForegroundColor(ContextCompat.getColor(context, R.color.colorB))
                    val richText = builder.build()
                    holder.setText(R.id.cart_item_sku_text, richText)
                }

                // Because stillInStockFlag is true here, opAlpha is always 1.0 at this point.
                holder.getView<TextView>(R.id.cart_item_sku_text).alpha = opAlpha
                // For in-stock rows whose invalidType is not 2, this suffixed text is later
                // replaced: bindNormalProductItem rewrites cart_item_sku_text, and
                // bindSetProductItem hides its line. The text stays only on invalidType 2 rows.
                holder.setTextColorRes(R.id.cart_item_sku_text, R.color.colorActive)
                TrackingFacade.getInstance().trackHintView()
            } else {
                // An invalid product that is not in stock offers "similar" items instead of
                // reselecting.
                if (invalidType == 2) {
                    holder.setImageResource(R.id.cart_item_check_status, R.drawable.ic_swipe)
                    holder
                        .getView<FontsTextView>(R.id.cart_item_check_status_text)
                        .setTextOrResource("feed.content.similar", R.string.feed_content_similar)
                    holder.setGone(R.id.cart_item_check_status_similar, false)
                    holder.setGone(R.id.cart_item_check_status_text, false)
                    TrackingFacade.getInstance().trackReviewSheet()
                } else {
                    // Every other sellable product shows the add-to-cart icon. A stared value of
                    // false shows the plain add icon, while true or null shows the done icon.
                    holder.setImageResource(
                        R.id.cart_item_check_status,
                        if (product?.stared == false) {
                            R.drawable.ic_discover_cart_add
                        } else {
                            R.drawable.ic_product_cart_add_done
                        },
                    )
                    holder.setGone(R.id.cart_item_check_status_similar, true)
                    holder.setGone(R.id.cart_item_check_status_text, true)
                }
            }
        }

        // TAGS
        if (product?.tagInfoList.isNullOrEmpty()) {
            // The tag list is hidden when it is null or empty.
            holder.setGone(R.id.cart_item_product_tag_rv, true)
        } else {
            holder.setGone(R.id.cart_item_product_tag_rv, false)
            val rv =
                holder.getView<RecyclerView>(R.id.cart_item_product_tag_rv)
            // The chip adapter is created once per RecyclerView and then reused when the holder is
            // rebound. The flexbox setup therefore runs only on the first bind. The nullable cast
            // throws if the view holds an adapter of another type.
            var adapter = rv.adapter as ProductTagAdapter?
            if (adapter != null) {
                adapter.submitList(product?.tagInfoList)
            } else {
                PdpAdapters.setupFlexboxLayout(rv, context)
                adapter = ProductTagAdapter()
                adapter.submitList(product?.tagInfoList)
                rv.adapter = adapter
            }
        }

        // The alpha is set here and then left to bindPrice, which only sets visibility, text and
        // color.
        holder.getView<TextView>(R.id.cart_item_price).alpha = opAlpha

        // PRICE 计算
        bindPrice(holder, product)

        // Only rows whose invalidType is not 2 get the full detail sections. The
        // Product.productType string "SET" picks the two-component layout.
        if (product?.invalidType != 2) {
            if (product?.productType == "SET") {
                bindSetProductItem(holder, item)
            } else {
                bindNormalProductItem(holder, item)
            }
        } else {
            if (product?.stillInStockFlag == true) {
                // The SKU line stays visible for in-stock invalid rows, because it carries the
                // "not available" text written above.
                holder.setGone(R.id.cart_item_sku_line, false)
            } else {
                holder.setGone(R.id.cart_item_sku_line, true)
            }
            // Every detail section is hidden explicitly, so a recycled holder from a valid row
            // does not show stale quantity, shipping or alert content.
            holder.setGone(R.id.cart_item_num_layout, true)
            holder.setGone(R.id.cart_item_skuset_layout, true)
            holder.setGone(R.id.cart_item_set_num_layout, true)
            holder.setGone(R.id.cart_item_skuset_adjuster_top_line, true)
            holder.setGone(R.id.cart_item_fast_shipping_layout, true)
            holder.setGone(R.id.cart_item_pre_order_line, true)
            holder.setGone(R.id.cart_item_product_alert_layout, true)
        }
    }

    /**
     * Chooses the displayed price and an optional struck-through original price. The prices are
     * compared as strings. Example: original "$50" with predict "$40" gives "$50" struck through
     * and "$40" in colorSale (Rule A). Original "$50" with blank predict and sale "$45" gives
     * "$50" struck through and "$45" (Rule B). Original "$50" with sale "$50" gives just "$50" in
     * colorB (Fallback). Because the comparison is textual, "50.0" and "50" count as different.
     */
    private fun bindPrice(
        holder: QuickViewHolder,
        product: Product?,
    ) {
        // Placeholder rows never show an original price, and show a sale price only when there is
        // one.
        if (product?.cartIdStr == "-1") {
            holder.setGone(R.id.cart_item_price_origin, true)
            if (product?.salePrice.isNullOrEmpty()) {
                holder.setGone(R.id.cart_item_price, true)
            } else {
                holder.setGone(R.id.cart_item_price, false)
                holder.setText(R.id.cart_item_price, product?.salePrice)
                holder.setTextColor(R.id.cart_item_price, ContextCompat.getColor(context, R.color.colorB))
            }
            return
        }
        // The price view is made visible again, since a recycled holder may have hidden it on the
        // placeholder path.
        holder.setGone(R.id.cart_item_price, false)

        // 【Rule A】原价 != predictPrice -> 显示原价，predict价格代替显示
        if (!product?.originalPrice.isNullOrBlank() &&
            !product?.predictPrice.isNullOrBlank() &&
            product?.originalPrice != product?.predictPrice
        ) {
            holder.setGone(R.id.cart_item_price_origin, false)

            holder.setText(R.id.cart_item_price_origin, product?.originalPrice)
            holder.getView<TextView>(R.id.cart_item_price_origin).apply {
                // Assigning flags replaces every paint flag, including anti-aliasing, so that flag
                // is set again on the next line.
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                paint.isAntiAlias = true
            }

            holder.setTextColor(
                R.id.cart_item_price,
                ContextCompat.getColor(context, R.color.colorSale),
            )
            holder.setText(R.id.cart_item_price, product?.predictPrice)
        } else if (!product?.originalPrice.isNullOrBlank() &&
            product?.predictPrice.isNullOrBlank() &&
            product?.originalPrice != product?.salePrice
        ) {
            // 【Rule B】原价 != salePrice 且 predictPrice 为空 => originPrice 下一行，salePrice 代替显示
            holder.setGone(R.id.cart_item_price_origin, false)
            holder.setText(R.id.cart_item_price_origin, product?.originalPrice)
            holder.getView<TextView>(R.id.cart_item_price_origin).apply {
                // The same flag reset as in Rule A. Anti-aliasing must be restored after the
                // assignment.
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                paint.isAntiAlias = true
            }

            holder.setTextColor(
                R.id.cart_item_price,
                ContextCompat.getColor(context, R.color.colorSale),
            )
            holder.setText(R.id.cart_item_price, product?.salePrice)
        } else if (!product?.predictPrice.isNullOrBlank()) {
            // 【Rule C】只显示预测价
            holder.setGone(R.id.cart_item_price_origin, true)

            // Rule C is reached when there is a predict price and either no original price or an
            // original equal to it.
            holder.setTextColor(
                R.id.cart_item_price,
                ContextCompat.getColor(context, R.color.colorB),
            )
            holder.setText(R.id.cart_item_price, product?.predictPrice)
        } else {
            // 【Fallback】 其他所有状况均一律显示 `Sale Price`
            holder.setGone(R.id.cart_item_price_origin, true)

            // The fallback also covers a null product, in which case the text is set to null.
            holder.setTextColor(
                R.id.cart_item_price,
                ContextCompat.getColor(context, R.color.colorB),
            )
            holder.setText(R.id.cart_item_price, product?.salePrice)
        }
    }

    /**
     * Binds a SET product row: it switches to the SKU-set layout and fills the pack count, the
     * quantity picker visibility, two component SKU labels, the shipping or pre-order line, and
     * the low-stock alert. It is called only when invalidType is not 2.
     */
    private fun bindSetProductItem(
        holder: QuickViewHolder,
        item: CartItem?,
    ) {
        holder.setGone(R.id.cart_item_sku_line, true)
        holder.setGone(R.id.cart_item_num_layout, true)
        holder.setGone(R.id.cart_item_skuset_layout, false)
        holder.setGone(R.id.cart_item_set_num_layout, false)

        // 顶线
        val topLine = holder.getView<View>(R.id.cart_item_skuset_adjuster_top_line)
        // The top line is kept invisible but given a 54dp height, so it reserves space without
        // drawing. The normal layout uses 32dp.
        topLine.visibility = View.INVISIBLE
        var layoutParams: ViewGroup.LayoutParams = topLine.layoutParams
        layoutParams.height = AppUtils.dpToPx(54f)
        topLine.layoutParams = layoutParams

        // SET 商品
        val product = item?.product
        // Because this runs only for invalidType other than 2, the value here is 1.0f.
        val opAlpha = if (product?.invalidType == 2) 0.4f else 1.0f

        // SET 商品: SET 商品套数
        if (product?.itemNum != null && product.itemNum > 1) {
            // The pack count appears only above one, for example itemNum 3 shows "x3". On areaType
            // 4 rows the minus button stays invisible but keeps its space, while the text and plus
            // button are removed.
            holder.setGone(R.id.cart_item_set_num_layout, false)
            if (item?.areaType != 4) {
                holder.setVisible(R.id.cart_item_set_num_minus, true)
                holder.setGone(R.id.cart_item_set_num_text, false)
                holder.setGone(R.id.cart_item_set_num_add, false)
            } else {
                holder.setVisible(R.id.cart_item_set_num_minus, false)
                holder.setGone(R.id.cart_item_set_num_text, true)
                holder.setGone(R.id.cart_item_set_num_add, true)
            }
            holder.setText(
                R.id.cart_item_set_num_amount,
                "x" + product.itemNum,
            )
        } else {
            holder.setGone(R.id.cart_item_set_num_layout, true)
        }

        // The quantity picker is hidden for invalid or placeholder rows, and also for points
        // products.
        if (product?.invalidType == 2 || product?.cartIdStr == "-1") {
            holder.setGone(R.id.cart_item_set_qty_checklist, true)
            holder.setGone(R.id.cart_item_set_qty_checkline, true)
        } else {
            // POINTS_PRODUCT 关闭 选择数量 & 快捷加入
            if (product?.productType != "POINTS_PRODUCT") {
                holder.setGone(R.id.cart_item_set_qty_checklist, false)
                holder.setGone(R.id.cart_item_set_qty_checkline, false)
            } else {
                holder.setGone(R.id.cart_item_set_qty_checklist, true)
                holder.setGone(R.id.cart_item_set_qty_checkline, true)
            }
        }

        // 两个 SKU属性
        val productSetSkuList = product?.productSetSkuList
        // Component labels are written only when there are exactly two SKUs, index 0 into text1
        // and index 1 into text2. With any other count these views are not written here.
        if (SafeValues.intOrZero(productSetSkuList?.size) == 2) {
            val bean0 = productSetSkuList?.get(0)
            val bean1 = productSetSkuList?.get(1)
            bindSkuText(holder, bean0, R.id.cart_item_skuset_one_sku_text1)
            bindSkuText(holder, bean1, R.id.cart_item_skuset_two_sku_text2)
        }

        holder.getView<TextView>(R.id.cart_item_skuset_one_sku_text1).alpha = opAlpha
        holder.getView<TextView>(R.id.cart_item_skuset_two_sku_text2).alpha = opAlpha

        // 快速发货 等等
        if (!product?.fastShipContent.isNullOrEmpty()) {
            // Fast-shipping content takes priority over the pre-order line, and both are never
            // shown at the same time. The tracking call fires on each bind.
            holder.setGone(R.id.cart_item_skuset_fast_shipping_icon, false)
            holder.setImageResource(R.id.cart_item_skuset_fast_shipping_icon, R.drawable.ic_ship_fast_icon)
            holder.setGone(R.id.cart_item_fast_shipping_layout, false)
            holder.setGone(R.id.cart_item_pre_order_line, true)
            holder.setText(R.id.cart_item_fast_shipping_text, "${product?.fastShipContent}")
            TrackingFacade.getInstance().trackRatingSubmit("cart")
        } else {
            holder.setGone(R.id.cart_item_fast_shipping_layout, true)

            // The pre-order line appears only when the product has a date. It combines the
            // adapter-wide preOrderInfo title and detail with that date.
            if (product?.preOrderDateStr.isNullOrEmpty()) {
                holder.setGone(R.id.cart_item_skuset_fast_shipping_icon, true)
                holder.setGone(R.id.cart_item_pre_order_line, true)
            } else {
                holder.setGone(R.id.cart_item_skuset_fast_shipping_icon, false)
                holder.setImageResource(R.id.cart_item_skuset_fast_shipping_icon, R.drawable.ic_pre_order_icon)
                holder.setGone(R.id.cart_item_pre_order_line, false)
                val richText =
                    RichTextBuilder
                        .create("${preOrderInfo?.preOrderInfoTitle}")
                        .setUnderline()
                        .append(" ")
                        .append("${preOrderInfo?.preOrderInfoDetail}")
                        .append(" ")
                        .append("${product?.preOrderDateStr}")
                        .bold()
                        .build()

                holder.setText(R.id.cart_item_pre_order_text, richText)
            }
        }

        // 库存不足 本地提醒
        if (!product?.lowStockReminderContent.isNullOrEmpty()) {
            // The low-stock alert is shown only when the reminder text is non-empty, and hidden
            // otherwise so recycled holders are cleared.
            holder.setGone(R.id.cart_item_product_alert_layout, false)
            holder.setText(R.id.cart_item_product_alert_text, product?.lowStockReminderContent)
        } else {
            // 隐藏
            holder.setGone(R.id.cart_item_product_alert_layout, true)
        }
    }

    /**
     * Binds a normal (non-SET) product row: the SKU line, item count, quantity picker, shipping or
     * pre-order line, and low-stock alert. Like the SET binder, it runs only when invalidType is
     * not 2.
     */
    private fun bindNormalProductItem(
        holder: QuickViewHolder,
        item: CartItem?,
    ) {
        holder.setGone(R.id.cart_item_sku_line, false)
        holder.setGone(R.id.cart_item_num_layout, false)
        holder.setGone(R.id.cart_item_skuset_layout, true)
        holder.setGone(R.id.cart_item_set_num_layout, true)

        // 顶线
        val topLine = holder.getView<View>(R.id.cart_item_skuset_adjuster_top_line)
        topLine.visibility = View.INVISIBLE
        var layoutParams: ViewGroup.LayoutParams = topLine.layoutParams
        // This 32dp spacer matches the single SKU line, compared with 54dp for the two-line SET
        // layout.
        layoutParams.height = AppUtils.dpToPx(32f)
        topLine.layoutParams = layoutParams

        val product = item?.product

        // 款式 / SKU 文案
        if (!product?.productStyleName.isNullOrEmpty()) {
            val styleName = SafeValues.nonNullString(product?.productStyleName)
            val skuStyleName = SafeValues.nonNullString(product?.skuStyleName)

            val builder =
                RichTextBuilder
                    .create("")
                    .append(styleName)
                    .setForegroundColor(ContextCompat.getColor(context, R.color.colorB))
                    .append(" / ")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.colorBB))
                    .append(skuStyleName)
                    .setForegroundColor(ContextCompat.getColor(context, R.color.colorB))

            if (!product?.internationalSkuStyleName.isNullOrBlank()) {
                builder
                    .append(" (" + SafeValues.nonNullString(product?.internationalSkuStyleName) + ")")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.colorB))
            }

            val richText = builder.build()
            holder.setText(R.id.cart_item_sku_text, richText)
        } else {
            if (product?.internationalSkuStyleName.isNullOrEmpty()) {
                holder.setText(R.id.cart_item_sku_text, product?.skuStyleName)
            } else {
                holder.setText(
                    R.id.cart_item_sku_text,
                    "${product?.skuStyleName} (${product?.internationalSkuStyleName})",
                )
            }
            // Color and alpha are reset because a recycled holder may still carry colorActive or
            // reduced alpha from the in-stock branch of bindProductItem.
            holder.setTextColorRes(R.id.cart_item_sku_text, R.color.colorB)
            holder.getView<TextView>(R.id.cart_item_sku_text).alpha = 1.0f
        }

        // 商品数量
        if (SafeValues.intOrZero(product?.itemNum) > 1) {
            // The count appears only above one. A null itemNum counts as zero and hides it.
            // Compared with the SET binder, the areaType 4 test is written the other way round but
            // gives the same result: minus invisible, text and plus removed.
            holder.setGone(R.id.cart_item_num_layout, false)
            if (item?.areaType == 4) {
                holder.setVisible(R.id.cart_item_num_minus, false)
                holder.setGone(R.id.cart_item_num_text, true)
                holder.setGone(R.id.cart_item_num_add, true)
            } else {
                holder.setVisible(R.id.cart_item_num_minus, true)
                holder.setGone(R.id.cart_item_num_text, false)
                holder.setGone(R.id.cart_item_num_add, false)
            }
            holder.setText(
                R.id.cart_item_num_amount,
                "x${product?.itemNum}",
            )
        } else {
            holder.setGone(R.id.cart_item_num_layout, true)
        }

        // Only placeholder rows are tested here. invalidType 2 rows never reach this binder.
        if (product?.cartIdStr == "-1") {
            holder.setGone(R.id.cart_item_qty_checklist, true)
            holder.setGone(R.id.cart_item_qty_checkline, true)
        } else {
            // POINTS_PRODUCT 关闭 选择数量 & 快捷加入
            if (product?.productType != "POINTS_PRODUCT") {
                holder.setGone(R.id.cart_item_qty_checklist, false)
                holder.setGone(R.id.cart_item_qty_checkline, false)
            } else {
                holder.setGone(R.id.cart_item_qty_checklist, true)
                holder.setGone(R.id.cart_item_qty_checkline, true)
            }
        }

        // 快速发货 等等
        if (!product?.fastShipContent.isNullOrEmpty()) {
            // Same rule as the SET row: fast shipping hides the pre-order line, and pre-order
            // shows only when a date exists.
            holder.setGone(R.id.cart_item_fast_shipping_icon, false)
            holder.setImageResource(R.id.cart_item_fast_shipping_icon, R.drawable.ic_ship_fast_icon)
            holder.setGone(R.id.cart_item_fast_shipping_layout, false)
            holder.setGone(R.id.cart_item_pre_order_line, true)
            holder.setText(R.id.cart_item_fast_shipping_text, "${product?.fastShipContent}")
            TrackingFacade.getInstance().trackRatingSubmit("cart")
        } else {
            holder.setGone(R.id.cart_item_fast_shipping_layout, true)

            if (product?.preOrderDateStr.isNullOrEmpty()) {
                holder.setGone(R.id.cart_item_fast_shipping_icon, true)
                holder.setGone(R.id.cart_item_pre_order_line, true)
            } else {
                holder.setGone(R.id.cart_item_fast_shipping_icon, false)
                holder.setImageResource(
                    R.id.cart_item_fast_shipping_icon,
                    R.drawable.ic_pre_order_icon,
                )
                holder.setGone(R.id.cart_item_pre_order_line, false)

                // The title comes from preOrderInfo at bind time, so setPreOrderInfo must have
                // been called before this row binds.
                val richText =
                    RichTextBuilder
                        .create("${preOrderInfo?.preOrderInfoTitle}")
                        .setUnderline()
                        .append(" ")
                        .append(preOrderInfo?.preOrderInfoDetail)
                        .append(" ")
                        .append(product?.preOrderDateStr)
                        .bold()
                        .build()

                holder.setText(R.id.cart_item_pre_order_text, richText)
            }
        }

        // 库存不足 本地提醒
        if (!product?.lowStockReminderContent.isNullOrEmpty()) {
            // The alert is shown with the reminder text, and hidden in the else branch so stale
            // alerts do not persist.
            holder.setGone(R.id.cart_item_product_alert_layout, false)
            holder.setText(
                R.id.cart_item_product_alert_text,
                product?.lowStockReminderContent,
            )
        } else {
            // 隐藏
            holder.setGone(R.id.cart_item_product_alert_layout, true)
        }
    }

    /**
     * A null item or a null footInfo sets the text to null.
     */
    private fun bindFootInfo(
        holder: QuickViewHolder,
        item: CartItem?,
    ) {
        val footInfo = item?.footInfo?.tips
        holder.setText(R.id.bag_product_foot_text, footInfo)
    }

    /**
     * Binds a promotion row: the uppercased title, the optional discount tips, the countdown, and
     * the "add more" link. The tracking call fires on every bind.
     */
    private fun bindPromotion(
        holder: QuickViewHolder,
        item: CartItem?,
    ) {
        // 事件追踪
        TrackingFacade.getInstance().trackGiftView()

        // 设置标题文本
        val promotion = item?.promotion
        // A missing promotion leaves the title null.
        holder.setText(R.id.cart_item_gift_text, promotion?.promotionTitle?.uppercase())

        // Discount Tips 不为空时显示
        if (!promotion?.discountTips.isNullOrEmpty()) {
            holder.setGone(R.id.cart_item_gift_reminder, false)
            holder.setText(R.id.cart_item_gift_reminder, promotion?.discountTips)
        } else {
            holder.setGone(R.id.cart_item_gift_reminder, true)
        }

        // The label is always set, even when addJump later hides it.
        holder.setText(R.id.cart_item_gift_over_text, TranslationManager.getTranslatedOrDefault(R.string.shopping_countdown_end_key, R.string.shopping_countdown_end))

        // 倒计时
        val secondsRemaining = promotion?.secondsRemaining
        // The countdown appears only for a positive remaining time under 48 hours, which is 172800
        // seconds. The values are computed once per bind.
        if (secondsRemaining != null && secondsRemaining > 0) {
            // 最大只显示48小时
            if (secondsRemaining < 172800) {
                holder.setGone(R.id.cart_item_gift_countdown_layout, false)
                // The hours are not split into days, so they can exceed 24. Example: 93784 s gives
                // 26 h, (1563 % 60) = 3 min, and 4 s, displayed as "26:03:04".
                val hours = (secondsRemaining / 3600).toInt()
                val minutes = ((secondsRemaining / 60) % 60).toInt()
                val seconds = (secondsRemaining % 60).toInt()
                holder.setText(R.id.cart_item_gift_hour_text, TimeUtils.padTwoDigits(hours))
                holder.setText(R.id.cart_item_gift_divider, ":")
                holder.setText(R.id.cart_item_gift_minute_text, TimeUtils.padTwoDigits(minutes))
                holder.setText(R.id.cart_item_gift_divider_2, ":")
                holder.setText(R.id.cart_item_gift_second_text, TimeUtils.padTwoDigits(seconds))
            } else {
                // A time of 48 hours or more hides the countdown completely instead of capping it.
                holder.setGone(R.id.cart_item_gift_countdown_layout, true)
            }
        } else {
            holder.setGone(R.id.cart_item_gift_countdown_layout, true)
        }

        // 是否可添加商品
        if (promotion?.addJump == true) {
            // 显示
            holder.setGone(R.id.cart_item_gift_over_text, false)
            // The link text and its icon are always shown or hidden together.
            holder.setGone(R.id.cart_item_gift_over_icon, false)
        } else {
            // 隐藏
            holder.setGone(R.id.cart_item_gift_over_text, true)
            holder.setGone(R.id.cart_item_gift_over_icon, true)
        }
    }

    /**
     * Binds a section header: the uppercased title, an optional item count, forced styling, the
     * underlined delete label, and the quantity and select-all visibility, all depending on
     * areaType and editMode.
     */
    private fun bindHeader(
        holder: QuickViewHolder,
        item: CartItem?,
    ) {
        // 大标题
        val headerTitleView = holder.getView<TextView>(R.id.header_title)
        val headerInfo = item?.headerInfo
        headerTitleView.text = headerInfo?.title?.uppercase()

        val deleteTextView = holder.getView<TextView>(R.id.header_delete)
        // 商品数大于 2 时在标题后显示数量
        if (SafeValues.intOrZero(item?.productList?.size) > 2 &&
            item != null &&
            item.areaType == 5
        ) {
            // On areaType 5 headers with more than two products, the count is appended with no
            // space. Example: title "bag" with 3 products gives "BAG(3)".
            val headerTitle = SafeValues.nonNullString(headerInfo?.title).uppercase()
            val resultBuilder =
                SpannableFactory
                    .newBuilder("")
                    .setText(headerTitle)
                    .apply()
                    .setText("(")
                    .apply()
                    .setText("${item.productList?.size}")
                    .apply()
                    .setText(")")
                    .apply()

            val result = resultBuilder.build()
            headerTitleView.text = result
        }

        // 设置文本颜色
        holder.setTextColor(R.id.header_title, ContextCompat.getColor(context, R.color.colorB))

        // The size is forced to 18dip on every bind, whatever the layout declares.
        headerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)

        // 删除按钮文案（带下划线）
        deleteTextView.text =
            SpannableFactory
                .newBuilder(
                    "",
                ).setText(TranslationManager.getTranslationOrResource("static.common.delete", R.string.static_common_delete))
                .underline()
                .apply()
                .build()
        // Edit mode hides the quantity view in every header. Outside edit mode it is shown only
        // for areaType 5.
        if (editMode) {
            holder.setGone(R.id.cart_item_quantity, true)
        } else {
            if (item?.areaType == 5) {
                holder.setGone(R.id.cart_item_quantity, false)
            } else {
                holder.setGone(R.id.cart_item_quantity, true)
            }
        }
        // The select-all control depends only on areaType 5, not on editMode.
        if (item?.areaType == 5) {
            holder.setGone(R.id.header_check_select, false)
        } else {
            holder.setGone(R.id.header_check_select, true)
        }
    }

    /**
     * These values are both the registered view types and the expected CartItem.itemType values.
     * The areaType checks elsewhere test a separate field with literal numbers.
     */
    companion object {
        const val AREA_HEADER = 1 // 标题区域
        const val AREA_PRODUCT_ITEM = 5 // 商品区域
        const val AREA_FOOT_INFO = 3 // 底部提示区域
        const val AREA_GIFT = 4 // 促销区域
        const val AREA_SEE_ALL = 6 // 查看全部 / 收起
    }
}
