/*
 * Renders a full-width home-feed block as a grid of product cards, rowNum rows by columnNum
 * columns, each showing the first product image of a collection item with its two titles. bindData
 * rebuilds the whole grid on every bind. It settles the padding, derives one card width from the
 * screen width, then fills horizontal row layouts in row-major order, reporting each item's
 * exposure once. Taps go to the companion onItemClick, which routes the item's link and reports
 * the click with the same cache and container keys built for exposure.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.router.UrlRouter
import app.util.ImageLoader
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import app.util2.ItemPaddingHelper
import app.util2.ScreenSize as ScreenUtils
import app.util2.UrlUtils

import com.solneno.base.BaseFragment
import com.solneno.base.SessionState
import com.solneno.databinding.ItemProductInHomeCategoryBinding
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo

import java.util.HashMap

class PersonalizedCategoryEntryHolder(itemView: View) : AbstractHomeViewHolder(itemView) {
    /**
     * The item view itself, cast in init, so the holder must be created with a LinearLayout root;
     * bindData empties and refills it.
     */
    var container: LinearLayout

    init {
        val layoutParams =
            StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        // Full span makes this block take the whole width of the staggered grid instead of a
        // single column.
        layoutParams.isFullSpan = true
        itemView.layoutParams = layoutParams
        container = itemView as LinearLayout
    }

    override fun bindData(
        fragment: BaseFragment?,
        itemListBean: ItemListBean?,
        position: Int?,
    ) {
        if (fragment == null || itemListBean == null) {
            return
        }
        // Stored on the base holder; onItemClick reads it back through holder.context when
        // routing.
        context = fragment.context
        // 没有配置时使用默认内边距
        val extraData =
            itemListBean.extraData ?: ItemListBean.ExtraDataBean().apply {
                paddingLeft = 12.0f
                paddingRight = 12.0f
            }
        // A configured extraData is the bean's own object, so these 10 dp defaults are written
        // back into it and stay for later binds.
        if (extraData.horizontalInnerPadding == 0.0f) {
            extraData.horizontalInnerPadding = 10.0f
        }
        if (extraData.verticalInnerPadding == 0.0f) {
            extraData.verticalInnerPadding = 10.0f
        }
        ItemPaddingHelper.applyPadding(
            context,
            container,
            extraData,
        )

        // Side padding plus the gaps between columns are taken off the screen width, and the rest
        // is split evenly with integer division. Example: columnNum 3 with the defaults gives 12 +
        // 12 + 10 * 2 = 44 dp; on a 1080 px screen where 44 dp is 132 px, each card is (1080 -
        // 132) / 3 = 316 px.
        val itemWidth =
            (
                ScreenUtils.getScreenWidth(context) -
                    AppUtils.dpToPx(
                        extraData.paddingLeft + extraData.paddingRight +
                            extraData.horizontalInnerPadding * (itemListBean.columnNum - 1).toFloat(),
                    )
            ) / itemListBean.columnNum

        // A recycled holder still holds the previous block's rows, so clearing first keeps cards
        // from piling up.
        container.removeAllViews()
        for (row in 0 until itemListBean.rowNum) {
            val rowLayout = LinearLayout(context)
            rowLayout.orientation = LinearLayout.HORIZONTAL

            for (col in 0 until itemListBean.columnNum) {
                // Row-major index: with columnNum 3, row 1 col 2 reads item 5. Once the index
                // passes the end of the list, the rest of that row stays empty.
                val index = row * itemListBean.columnNum + col
                if (index >= itemListBean.collectionItems.size) break

                val item = itemListBean.collectionItems[index]
                // A skipped item leaves its slot empty rather than pulling the next item forward,
                // and later cells keep the margin of their own column.
                if (item == null || !AppUtils.isListNotEmpty(item.componentProductInfoList)) {
                    continue
                }
                // Only the first product of an item is shown, and its image is requested at the
                // card width.
                val product = item.componentProductInfoList[0]
                if (product == null) continue

                val childBinding =
                    ItemProductInHomeCategoryBinding.inflate(
                        LayoutInflater.from(context),
                    )

                ImageLoader.loadFragmentDefault(
                    fragment,
                    ImageUrlUtils.buildWidthRangeUrl(
                        product.productImgUrl,
                        itemWidth
                    ),
                    childBinding.image
                )
                childBinding.priceText.setText(item.mainTitle)
                childBinding.titleText.setText(item.subTitle)

                childBinding.root.setOnClickListener {
                    onItemClick(item, itemListBean, this, fragment, it)
                }

                val params =
                    LinearLayout.LayoutParams(
                        itemWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                // The first column sits flush against the container padding; each later column is
                // separated by the horizontal inner padding.
                if (col == 0) {
                    params.marginStart = 0
                } else {
                    params.marginStart = AppUtils.dpToPx(extraData.horizontalInnerPadding)
                }

                rowLayout.addView(childBinding.getRoot(), params)

                // The flag lives on the bean, so rebinding or scrolling back does not report the
                // same item again while that bean is kept.
                if (!item.hasExposured) {
                    item.hasExposured = true

                    // scm 曝光点位上报
                    val cacheId =
                        CompanyReportPointManager.getInstance().buildCacheKey(
                            "1001419",
                            itemListBean.blockId,
                            (itemListBean.collectionItems.indexOf(item) + 1).toString(),
                        )
                    // The cache key above takes a 1-based position from indexOf, so items that
                    // compare equal share the first match's position. onItemClick rebuilds the
                    // same key pair.
                    val scmId =
                        CompanyReportPointManager.getInstance().buildContainerKey(
                            "1001419",
                            item.scmId,
                        )
                    // Inside this block, this map shadows the card's layout params, which were
                    // already used to add the card.
                    val params: HashMap<String, Any> = HashMap()
                    params.put(
                        "stagEventInfo",
                        CompanyReportPointManager.getInstance().buildStrategyString(
                            fragment.stagEventMap,
                        ),
                    )
                    CompanyReportPointManager.getInstance().reportOperationPositionExposure(
                        cacheId,
                        scmId,
                        params,
                    )

                    // The reported content is showUrl, or mainTitle when showUrl is null or empty.
                    // The position reads "<block sort>-<item sort>", for example "3-2".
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

            val rowParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            // Rows after the first are pushed down by the vertical inner padding, matching the
            // column margins.
            rowParams.topMargin =
                if (row == 0) {
                    0
                } else {
                    AppUtils.dpToPx(
                        extraData.verticalInnerPadding,
                    )
                }
            container.addView(rowLayout, rowParams)
        }
    }

    companion object {
        /**
         * Routes the tapped item and reports the click; holder.context is the context bindData
         * stored.
         */
        fun onItemClick(
            item: CollectionItemsBean,
            itemListBean: ItemListBean,
            holder: PersonalizedCategoryEntryHolder,
            fragment: BaseFragment,
            view: View,
        ) {
            // When there is no link, a product-list link carrying collection_id is built and
            // stored on the item, so later taps and the tracking below use it.
            if (item.linkUrl.isNullOrEmpty() && !item.collectionId.isNullOrEmpty()) {
                item.linkUrl =
                    UrlUtils.setQueryParam(
                        "cider://product/list",
                        "collection_id",
                        item.collectionId,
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
            UrlRouter.getInstance().notifyListeners(holder.context, item.linkUrl, info)

            val cacheId =
                CompanyReportPointManager.getInstance().buildCacheKey(
                    "1001419",
                    itemListBean.blockId,
                    (itemListBean.collectionItems.indexOf(item) + 1).toString(),
                )
            val scmId =
                CompanyReportPointManager.getInstance().buildContainerKey(
                    "1001419",
                    item.scmId,
                )
            val params: HashMap<String, Any> = HashMap()
            params.put(
                "stagEventInfo",
                CompanyReportPointManager.getInstance().buildStrategyString(
                    fragment.stagEventMap,
                ),
            )
            // Uses the same block id, 1-based position and scm id as the exposure report in
            // bindData, so click and exposure share keys.
            CompanyReportPointManager.getInstance().reportOperationPositionClickScm(
                cacheId,
                scmId,
                params,
            )

            // The same key pair is kept in session state after the click is reported.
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
                "",
            )
        }
    }
}
