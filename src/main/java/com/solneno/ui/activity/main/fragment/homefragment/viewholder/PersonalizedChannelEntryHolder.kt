/*
 * Renders a full-width home-feed block of at most two channel cards, each half of the padded
 * width, with an image, two titles and up to two product thumbnails with prices. bindData applies
 * padding, clears the container and fills cards from the first two collection items, reporting
 * each item's exposure once. Before the cards are built, hasDiscount scans the same items.
 * bindProduct then uses that answer to decide whether an empty strike-price line keeps its space,
 * so prices line up across cards. Taps go to the companion onItemClick, which routes the link and
 * reports the click with the keys built for exposure.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.router.UrlRouter
import app.util.ColorParser
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import app.util2.ItemPaddingHelper
import app.util2.RichTextBuilder
import app.util2.ScreenSize
import app.util2.UrlUtils

import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.base.SessionState
import com.solneno.databinding.LlHomePersonChannelEntranceChildItemBinding
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.PersonalProductInfoBean

import java.util.HashMap

class PersonalizedChannelEntryHolder(itemView: View) : AbstractHomeViewHolder(itemView) {

    /**
     * The item view, cast in init, so the root must be a LinearLayout; cards are added straight
     * into it.
     */
    var container: LinearLayout
    /**
     * Kept from the last bind so bindProduct can load product images against the fragment.
     */
    var fragment: BaseFragment? = null
    /**
     * Refreshed on each bind. The card width and image request widths come from it: a third of it
     * for channel images, a quarter for product images.
     */
    var screenWidth = 0
    /**
     * maxItems caps the cards in both the bind loop and hasDiscount. productsPerItem caps the
     * products hasDiscount scans and gates the second product slot.
     */
    val maxItems = 2 // 最多两个item
    val productsPerItem = 2 // 每个item最多展示两个商品


    init {


        val layoutParamsGrid = StaggeredGridLayoutManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Full span makes this block take the whole width of the staggered grid.
        layoutParamsGrid.isFullSpan = true
        itemView.layoutParams = layoutParamsGrid
        container = itemView as LinearLayout

    }

    override fun bindData(fragment: BaseFragment?, itemListBean: ItemListBean?, position: Int?) {

        if (fragment == null || itemListBean == null) return
        this.fragment = fragment
        context = fragment.context
        screenWidth = ScreenSize.getScreenWidth()
        // 没有配置时使用默认内边距
        val itemPadding = itemListBean.extraData ?: ItemListBean.ExtraDataBean().apply {
            paddingLeft = 12.0f
            paddingRight = 12.0f
        }
        // Unlike the category block, inner paddings are not defaulted here; the gap between the
        // two cards is a fixed 10 dp.
        ItemPaddingHelper.applyPadding(context, container, itemPadding)

        // 清除旧数据
        container.removeAllViews()
        // Example with the defaults: 12 + 12 + 10 = 34 dp; on a 1080 px screen where 34 dp is 102
        // px, each card is (1080 - 102) / 2 = 489 px. The 10 dp matches the second card's start
        // margin.
        val childWidth = (screenWidth - AppUtils.dpToPx(itemPadding.paddingLeft + itemPadding.paddingRight + 10)) / 2

        val hasDiscount = hasDiscount(itemListBean.collectionItems)
        // This check comes after the container is padded and cleared, so an empty block shows an
        // empty padded container; hasDiscount already returns false for it.
        if (!AppUtils.isListNotEmpty(itemListBean.collectionItems)) return


        for (row in 0..<maxItems) {
            // Only the first maxItems entries are used, so a shorter list simply gives fewer
            // cards.
            if (row >= itemListBean.collectionItems.size) break
            val item = itemListBean.collectionItems[row]
            // A null entry adds no card, but the next card still gets the 10 dp start margin,
            // because the margin follows the row index.
            if (item != null) {
                // Fresh card views are inflated on each bind, so any color or visibility not set
                // below keeps the layout's default rather than a value from an earlier bind.
                val channelItemBinding =
                    LlHomePersonChannelEntranceChildItemBinding.inflate(LayoutInflater.from(context))
                ImageLoader.loadWithDefaultSize(
                    context, ImageUrlUtils.buildWidthRangeUrl(
                        item.showUrl,
                        screenWidth / 3
                    ),
                    channelItemBinding.ivChannelImg
                )
                channelItemBinding.tvMainTitle.text = item.mainTitle
                // A title color is applied only when one is configured.
                if (!item.mainTitleColor.isNullOrEmpty()) {
                    channelItemBinding.tvMainTitle.setTextColor(ColorParser.parseColor(item.mainTitleColor))
                }
                channelItemBinding.tvSubTitle.text = item.subTitle
                if (!item.subTitleColor.isNullOrEmpty()) {
                    channelItemBinding.tvSubTitle.setTextColor(ColorParser.parseColor(item.subTitleColor))
                }

                // The first product fills slot 1. Slot 2 is bound only when there are at least
                // productsPerItem products; otherwise its views stay as inflated.
                if (AppUtils.isListNotEmpty(item.componentProductInfoList)) {
                    bindProduct(
                        item.componentProductInfoList[0],
                        channelItemBinding.ivProductImg1,
                        channelItemBinding.tvProductPrice1,
                        channelItemBinding.tvProductDeletePrice1,
                        hasDiscount
                    )
                    if (item.componentProductInfoList.size >= productsPerItem) {
                        bindProduct(
                            item.componentProductInfoList[1],
                            channelItemBinding.ivProductImg2,
                            channelItemBinding.tvProductPrice2,
                            channelItemBinding.tvProductDeletePrice2,
                            hasDiscount
                        )
                    }
                }
                channelItemBinding.root.setOnClickListener {
                    onItemClick(item, itemListBean, this, fragment, it)
                }
                val params =
                    LinearLayout.LayoutParams(
                        childWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                if (row == 0) {
                    params.marginStart = 0
                } else {
                    params.marginStart = AppUtils.dpToPx(10f)
                }
                container.addView(channelItemBinding.root, params)

                // The flag is stored on the bean, so each item is reported once while the bean is
                // kept. The cache key's position is indexOf + 1, matching the click report.
                if (!item.hasExposured) {
                    item.hasExposured = true

                    // scm 曝光点位上报
                    val cacheId =
                        CompanyReportPointManager.getInstance().buildCacheKey(
                            "1001419",
                            itemListBean.blockId,
                            (itemListBean.collectionItems.indexOf(item) + 1).toString()
                        )
                    val scmId =
                        CompanyReportPointManager.getInstance().buildContainerKey(
                            "1001419",
                            item.scmId
                        )
                    // Inside this block, this map shadows the card's layout params, which were
                    // already used to add the card.
                    val params: HashMap<String, Any> = HashMap()
                    params.put(
                        "stagEventInfo",
                        CompanyReportPointManager.getInstance().buildStrategyString(
                            fragment.stagEventMap
                        )
                    )
                    CompanyReportPointManager.getInstance().reportOperationPositionExposure(
                        cacheId,
                        scmId,
                        params
                    )

                    TrackingFacade.getInstance().run {
                        trackOperationCard(
                            item.linkUrl,
                            "homepage",
                            "${itemListBean.sort}-${item.sort}",
                            "homepage_${itemListBean.title}",
                            itemListBean.businessType,
                            if (item.showUrl.isNullOrEmpty()) {
                                item.mainTitle
                            } else {
                                item.showUrl
                            },
                            SessionState.getInstance().lastUpdateTime.toString(),
                        )
                    }
                }

            }
        }


    }

    // 前两个item的商品中是否有划线价
    fun hasDiscount(
        collectionItems: List<CollectionItemsBean?>?
    ): Boolean {
        // Returns true as soon as any of the first productsPerItem products of the first maxItems
        // items has a non-empty original price that differs from its sale price. Null or empty
        // lists and null items count as no discount.
        if (AppUtils.isListNotEmpty(collectionItems)) {
            for (index in 0..<SafeValues.intOrZero(collectionItems?.size)) {
                if (index >= maxItems) return false
                val item = collectionItems?.get(index)
                if (item != null) {
                    if (AppUtils.isListNotEmpty(item.componentProductInfoList)) {
                        for (index1 in 0..<productsPerItem) {
                            if (index1 >= item.componentProductInfoList.size) break
                            // TextUtils.equals compares by content and treats two nulls as equal.
                            // Example: original "29.99" with sale "19.99" returns true; "19.99"
                            // for both does not.
                            if (!item.componentProductInfoList[index1].originalPrice.isNullOrEmpty()
                                && !TextUtils.equals(
                                    item.componentProductInfoList[index1].originalPrice,
                                    item.componentProductInfoList[index1].salePrice
                                )
                            ) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    fun bindProduct(
        product: PersonalProductInfoBean?,
        productImg: ImageView,
        productPrice: TextView,
        productDeletePrice: TextView,
        hasDiscount: Boolean
    ) {
        // A null product passes a null URL on and leaves the price text null.
        val productImgUrl = product?.productImgUrl
        ImageLoader.loadFragmentDefault(
            fragment, ImageUrlUtils.buildWidthRangeUrl(
                productImgUrl,
                screenWidth / 4
            ), productImg
        )
        productPrice.text = product?.salePrice
        if (product?.originalPrice.isNullOrEmpty()
            || TextUtils.equals(product?.originalPrice, product?.salePrice)
        ) {
            // With no discount on this product, the strike line is INVISIBLE when another product
            // in the block is discounted, so it keeps its space and the cards align; it is GONE
            // when none are.
            productDeletePrice.visibility = if (hasDiscount) View.INVISIBLE else View.GONE
            // Colors are set only when context is present; bindData took it from fragment.context.
            context?.let {
                productPrice.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.pdp_sale_price_color
                    )
                )
            }
        } else {
            // A discounted product shows its original price struck through, and its sale price
            // takes color_E87F7E instead of the sale-price color.
            productDeletePrice.visibility = View.VISIBLE
            productDeletePrice.text = product?.originalPrice?.let {
                RichTextBuilder.create(it).setStrikethrough()
                    .build()
            }
            context?.let {
                productPrice.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.color_E87F7E
                    )
                )
            }
        }
    }

    companion object {
        //静态方法，进行点击操作
        fun onItemClick(
            item: CollectionItemsBean,
            itemListBean: ItemListBean,
            holder: PersonalizedChannelEntryHolder,
            fragment: BaseFragment,
            view: View
        ) {
            // When there is no link, a product-list link carrying collection_id is built and
            // stored on the item, so later taps and the tracking below use it.
            if (item.linkUrl.isNullOrEmpty() && !item.collectionId.isNullOrEmpty()) {
                item.linkUrl = UrlUtils.setQueryParam(
                    "cider://product/list",
                    "collection_id",
                    item.collectionId
                )
            }
            val info = OperationInfo(
                "homepage_homepage_${itemListBean.title}",
                item.linkUrl,
                "homepage",
                "${itemListBean.sort}-${item.sort}",
                "homepage_${itemListBean.title}",
                itemListBean.businessType,
                item.mainTitle,
                item.showUrl
            ).apply {
                // For example, block id 88, block sort 3 and item sort 2 give
                // "homepage;home_88;3-2".
                listSource = "homepage;home_${itemListBean.id};${itemListBean.sort}-${item.sort}"
            }
            // Routing uses the context stored on the holder by bindData.
            UrlRouter.getInstance().notifyListeners(holder.context, item.linkUrl, info)

            val cacheId =
                CompanyReportPointManager.getInstance().buildCacheKey(
                    "1001419",
                    itemListBean.blockId,
                    (itemListBean.collectionItems.indexOf(item) + 1).toString()
                )
            val scmId =
                CompanyReportPointManager.getInstance().buildContainerKey(
                    "1001419",
                    item.scmId
                )
            val params: HashMap<String, Any> = HashMap()
            params.put(
                "stagEventInfo",
                CompanyReportPointManager.getInstance().buildStrategyString(
                    fragment.stagEventMap
                )
            )
            // Same block id, 1-based position and scm id as the exposure report, so click and
            // exposure share keys.
            CompanyReportPointManager.getInstance()
                .reportOperationPositionClickScm(cacheId, scmId, params)

            // The key pair is kept in session state after the click is reported.
            SessionState.getInstance().setSessionCredentials(cacheId, scmId)
            TrackingFacade.getInstance().trackCollectionExposure(item, itemListBean)
            // The banner event reuses the fields of info, so it carries the same link, position
            // and content as the routed operation.
            TrackingFacade.getInstance().trackOperationBanner(
                item.linkUrl,
                info.operationPageTitle,
                info.operationPosition,
                info.operationType,
                info.operationTag,
                info.operationContent,
                info.operationImage,
                false,
                ""
            )


        }
    }

}
