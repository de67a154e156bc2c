/*
 * Binds a full-width home-feed row that shows up to two ranking cards side by side. Each card has
 * a banner image, a colored title and subtitle, and up to four product thumbnails. bindData
 * rebuilds the row from scratch on every call and sizes both cards from the screen width minus
 * padding. It reports each card's exposure once by flagging the item bean itself. Clicks go to the
 * companion's onRankItemClick, which fills in a missing link, routes it, and reports the click
 * with the same block and container keys used for exposure, so the two events match per card.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.solneno.base.BaseFragment
import com.solneno.base.SessionState
import com.solneno.databinding.LlHomePersonRankEntranceChildItemBinding
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.PersonalProductInfoBean
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import app.util2.ItemPaddingHelper
import app.util2.ScreenSize
import app.util2.ScreenSize as ScreenUtils
import app.util2.UrlUtils
import java.util.HashMap
import app.router.UrlRouter
import app.util.ColorParser
import app.util.ImageLoader

/**
 * @Description: 首页榜单入口
 */
class PersonalizedRankEntryHolder(itemView: View) : AbstractHomeViewHolder(itemView) {
    /**
     * Cast from itemView in init, so the inflated root view must be a LinearLayout; cards are
     * appended to it in bindData.
     */
    private val container: LinearLayout
    private val maxBlocks = 2
    private val maxProducts = 4
    /**
     * Captured once at construction and used only for image request widths (a third of it for the
     * banner, a fifth per thumbnail), not for card layout.
     */
    private val screenWidth = ScreenSize.getScreenWidth()

    init {
        val p = StaggeredGridLayoutManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Makes the row span every column when the home list uses a staggered grid.
        p.isFullSpan = true
        itemView.layoutParams = p
        container = itemView as LinearLayout
    }

    override fun bindData(mContext: BaseFragment?, entity: ItemListBean?, extraData: Int?) {
        if (mContext == null || entity == null) {
            return
        }

        this.context = mContext.context

        // Without server padding the row defaults to 12dp on each side; the same object also feeds
        // the card width computed below.
        val padding = entity.extraData ?: ItemListBean.ExtraDataBean().apply {
            paddingLeft = 12f
            paddingRight = 12f
        }
        ItemPaddingHelper.applyPadding(context, container, padding)
        // Cleared first because the holder is reused; without it a rebind would append new cards
        // after the old ones.
        container.removeAllViews()

        // two blocks side by side, separated by a 10dp gap
        val dynamicBlockWidth =
            (ScreenUtils.getScreenWidth(context) - AppUtils.dpToPx(padding.paddingLeft + padding.paddingRight + 10)) / 2

        // An empty or missing list leaves the row cleared and padded, with no cards.
        if (!AppUtils.isListNotEmpty(entity.collectionItems)) return

        for (i in 0 until maxBlocks) {
            // Shows at most maxBlocks cards. A null entry leaves its slot empty, and the next card
            // still uses its own index to choose its start margin.
            if (i >= entity.collectionItems.size) break
            val item = entity.collectionItems[i] ?: continue
            // Inflated without a parent; its layout params come from the LinearLayout.LayoutParams
            // built further down.
            val binding = LlHomePersonRankEntranceChildItemBinding.inflate(LayoutInflater.from(context))

            ImageLoader.loadWithDefaultSize(
                context, ImageUrlUtils.buildWidthRangeUrl(item.showUrl, screenWidth / 3), binding.image
            )

            binding.title.text = item.mainTitle

            // Colors are applied only when given; otherwise the freshly inflated card keeps its
            // layout's default text color.
            if (!TextUtils.isEmpty(item.mainTitleColor)) {
                binding.title.setTextColor(ColorParser.parseColor(item.mainTitleColor))
            }
            binding.subTitle.text = item.subTitle
            if (!TextUtils.isEmpty(item.subTitleColor)) {
                binding.subTitle.setTextColor(ColorParser.parseColor(item.subTitleColor))
            }

            // Product thumbnails (up to maxProducts)
            if (AppUtils.isListNotEmpty(item.componentProductInfoList)) {
                // Thumbnail j goes into the j-th fixed image view. Products past the fourth are
                // ignored, and slots without a product are left unloaded.
                for (j in 0 until maxProducts) {
                    if (j >= item.componentProductInfoList.size) break
                    val p: PersonalProductInfoBean = item.componentProductInfoList[j]
                    when (j) {
                        0 -> ImageLoader.loadFragmentDefault(
                            mContext, ImageUrlUtils.buildWidthRangeUrl(
                                p.productImgUrl, screenWidth / 5
                            ), binding.productImage1
                        )
                        1 -> ImageLoader.loadFragmentDefault(
                            mContext, ImageUrlUtils.buildWidthRangeUrl(
                                p.productImgUrl, screenWidth / 5
                            ), binding.productImage2
                        )
                        2 -> ImageLoader.loadFragmentDefault(
                            mContext, ImageUrlUtils.buildWidthRangeUrl(
                                p.productImgUrl, screenWidth / 5
                            ), binding.productImage3
                        )
                        3 -> ImageLoader.loadFragmentDefault(
                            mContext, ImageUrlUtils.buildWidthRangeUrl(
                                p.productImgUrl, screenWidth / 5
                            ), binding.productImage4
                        )
                    }
                }
            }

            // Click
            binding.root.setOnClickListener { v ->
                onRankItemClick(
                    item,
                    entity,
                    this@PersonalizedRankEntryHolder,
                    mContext,
                    v
                )
            }

            // Each card gets dynamicBlockWidth. For example, with 12dp padding on each side on a
            // 1080px screen at 3x density, the width is (1080 - dpToPx(34)) / 2 = (1080 - 102) / 2
            // = 489px. The second card's 10dp start margin fills the gap subtracted there.
            val lp = LinearLayout.LayoutParams(dynamicBlockWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.setMarginStart(if (i == 0) 0 else AppUtils.dpToPx(10f))
            container.addView(binding.root, lp)

            // exposure, reported once per item
            if (!item.hasExposured) {
                item.hasExposured = true
                // The position part is the card's 1-based index found by indexOf, e.g. the second
                // card gives "2"; onRankItemClick builds the same key for clicks.
                val blockKey = CompanyReportPointManager.getInstance()
                    .buildCacheKey("1001419", entity.blockId, (entity.collectionItems.indexOf(item) + 1).toString())
                val operationKey = CompanyReportPointManager.getInstance().buildContainerKey("1001419", item.scmId)
                val paramsMap = HashMap<String, Any?>()
                paramsMap["stagEventInfo"] = CompanyReportPointManager.getInstance()
                    .buildStrategyString(mContext.stagEventMap)
                CompanyReportPointManager.getInstance()
                    .reportOperationPositionExposure(blockKey, operationKey, paramsMap)
                // The tracked content falls back to the main title when the card has no image URL.
                AnalyticsTracker.getInstance().trackOperationCard(
                    item.linkUrl,
                    "homepage",
                    "${entity.sort}-${item.sort}",
                    "homepage_" + entity.title,
                    entity.businessType,
                    if (TextUtils.isEmpty(item.showUrl)) item.mainTitle else item.showUrl,
                    "${SessionState.getInstance().lastUpdateTime}"
                )
            }
        }
    }

    companion object {
        /**
         * Shared click handler. holder supplies the Context used for routing, and mContext
         * supplies the event map for the strategy string.
         */
        private fun onRankItemClick(
            collectionItem: CollectionItemsBean,
            entity: ItemListBean,
            holder: PersonalizedRankEntryHolder,
            mContext: BaseFragment,
            v: View
        ) {
            //for productlist without linkurl
            if (TextUtils.isEmpty(collectionItem.linkUrl) && !TextUtils.isEmpty(collectionItem.collectionId)) {
                // Writes the built product-list link back onto the bean, so later clicks and every
                // tracking call below see it. Items with neither a link nor a collection id keep
                // their empty link.
                collectionItem.linkUrl = UrlUtils.setQueryParam(
                    "cider://product/list",
                    "collection_id",
                    collectionItem.collectionId
                )
            }

            // 统一构建操作信息
            val operationInfo = OperationInfo(
                "homepage_homepage_" + entity.title,
                collectionItem.linkUrl, "homepage",
                "${entity.sort}-${collectionItem.sort}",
                "homepage_" + entity.title,
                entity.businessType,
                collectionItem.mainTitle,
                collectionItem.showUrl
            )

            // 來源標記
            operationInfo.listSource =
                "homepage;home_" + entity.id + ";" + entity.sort + "-" + collectionItem.sort

            // Before routing, listSource joins the entity id and both sort values, e.g. id 7,
            // entity.sort 3 and item sort 2 give "homepage;home_7;3-2".
            UrlRouter.getInstance().notifyListeners(
                holder.context,
                collectionItem.linkUrl,
                operationInfo
            )

            // Uses the same key recipe as the exposure in bindData, so a card's click and its
            // exposure share block and container keys.
            val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(
                "1001419",
                entity.blockId,
                (entity.collectionItems.indexOf(collectionItem) + 1).toString()
            )
            val containerKey = CompanyReportPointManager.getInstance().buildContainerKey(
                "1001419", collectionItem.scmId
            )
            val params = java.util.HashMap<String, Any>()
            params["stagEventInfo"] = CompanyReportPointManager.getInstance()
                .buildStrategyString(mContext.stagEventMap)
            CompanyReportPointManager.getInstance()
                .reportOperationPositionClickScm(cacheKey, containerKey, params)
            // Hands the same key pair to the SessionState singleton, so it is available outside
            // this holder after the click.
            SessionState.getInstance().setSessionCredentials(cacheKey, containerKey)
            AnalyticsTracker.getInstance().trackCollectionExposure(collectionItem, entity)
            // SDK 点击埋点
            AnalyticsTracker.getInstance().trackOperationBanner(
                collectionItem.linkUrl, operationInfo.operationPageTitle,
                operationInfo.operationPosition, operationInfo.operationType,
                operationInfo.operationTag, operationInfo.operationContent, operationInfo.operationImage,
                false, ""
            )
        }
    }
}
