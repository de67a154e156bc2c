/*
 * Binds one home-feed block as a row of up to two ranking-entrance cards, each with a cover,
 * titles and up to four product thumbnails, and reports exposure and click analytics for them.
 * onCreate stores the context and inflates the row; onBind hands off to bindItem, which clears the
 * row and inflates a fresh child binding per card on every bind. withEventInfo supplies eventInfo
 * and container, which both the bind path and the companion click handler put into report keys. A
 * click fills in a collection link when the card has none, routes to the link and reports the
 * click.
 */
package app.home.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.router.UrlRouter
import app.util.ColorParser
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import app.util2.ItemPaddingHelper
import app.util2.ScreenSize
import app.util2.ScreenSize as ScreenUtils
import app.util2.UrlUtils
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.databinding.LlHomePersonRankEntranceChildItemBinding
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo

/**
 * 人群榜单入口组件适配器。
 */
class PersonRankEntranceAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {
    /**
     * Upper bounds on cards per row and thumbnails per card; shorter lists produce fewer views.
     */
    private val childItemCount = 2
    private val iconCount = 4
    /**
     * Set in onCreate; bindItem and onItemClick read it, so binding relies on a created holder.
     */
    private lateinit var context: Context
    private var eventInfo: LinkedHashMap<String, String>? = null
    private var container: String = ""

    /**
     * Builder-style setter that returns this for chaining where the delegate is registered.
     */
    fun withEventInfo(eventInfo: LinkedHashMap<String, String>?, container: String): PersonRankEntranceAdapter {
        this.eventInfo = eventInfo
        this.container = container
        return this
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.ll_home_person_rank_entrance_child_item, parent)
    }

    override fun onBind(
        holder: QuickViewHolder,
        position: Int,
        item: ItemListBean?
    ) {
        bindItem(holder, position, item)
    }

    private fun bindItem(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        holder.itemView.setBackgroundColor(0)
        // Without extraData the row falls back to 12 dp padding on each side.
        val extraData = item?.extraData ?: ItemListBean.ExtraDataBean().apply {
            paddingLeft = 12f
            paddingRight = 12f
        }
        // The holder's root view serves directly as the horizontal card container, so the inflated
        // layout must have a LinearLayout root.
        val layout = holder.itemView as LinearLayout
        val screenWidth: Int = ScreenSize.getScreenWidth()
        ItemPaddingHelper.applyPadding(context, layout, extraData)
        // Children are rebuilt on each bind, so a recycled row never keeps cards from an earlier
        // block.
        layout.removeAllViews()
        // Two cards share the width left after both paddings and the 10 dp gap; at density 3 on a
        // 1080 px screen with 12 dp padding, (1080 - 102) / 2 = 489 px each.
        val itemWidth: Int = (ScreenUtils.getScreenWidth(context) - AppUtils.dpToPx(
            extraData.paddingLeft + extraData.paddingRight + 10
        )) / 2
        if (AppUtils.isListNotEmpty(item?.collectionItems)) {
            for (j in 0 until childItemCount) {
                // Stops early when the block has fewer entries than childItemCount.
                if (j >= SafeValues.intOrZero(item?.collectionItems?.size)) {
                    break
                }
                // A null entry is skipped rather than failing the bind.
                val childItem = item?.collectionItems?.get(j)
                    ?: continue
                val binding = LlHomePersonRankEntranceChildItemBinding.inflate(LayoutInflater.from(
                    context
                ))
                // Images are requested at a third of the screen width for the cover and a fifth
                // for each product thumbnail.
                ImageLoader.loadWithDefaultSize(
                    context,
                    ImageUrlUtils.buildWidthRangeUrl(childItem.showUrl, screenWidth / 3),
                    binding.ivCover,
                )
                binding.tvMainTitle.setText(childItem.mainTitle)
                // Colors apply only when given; the binding is freshly inflated, so otherwise the
                // layout's own color shows and none lingers from an earlier bind.
                if (!TextUtils.isEmpty(childItem.mainTitleColor)) {
                    binding.tvMainTitle.setTextColor(
                        ColorParser.parseColor(
                            childItem.mainTitleColor
                        )
                    )
                }
                binding.tvSubTitle.setText(childItem.subTitle)
                if (!TextUtils.isEmpty(childItem.subTitleColor)) {
                    binding.tvSubTitle.setTextColor(
                        ColorParser.parseColor(
                            childItem.subTitleColor
                        )
                    )
                }
                if (AppUtils.isListNotEmpty(childItem.componentProductInfoList)) {
                    for (i in 0 until iconCount) {
                        if (i >= childItem.componentProductInfoList.size) break
                        val personalProductInfoBean = childItem.componentProductInfoList
                            .get(i)
                        // The thumbnail slots are fixed views, so the index selects the target
                        // ImageView; products past the fourth are ignored.
                        when (i) {
                            0 -> ImageLoader.loadWithDefaultSize(
                                context,
                                ImageUrlUtils.buildWidthRangeUrl(
                                    personalProductInfoBean.productImgUrl,
                                    screenWidth / 5
                                ),
                                binding.ivProduct1,
                            )

                            1 -> ImageLoader.loadWithDefaultSize(
                                context,
                                ImageUrlUtils.buildWidthRangeUrl(
                                    personalProductInfoBean.productImgUrl,
                                    screenWidth / 5
                                ),
                                binding.ivProduct2,
                            )

                            2 -> ImageLoader.loadWithDefaultSize(
                                context,
                                ImageUrlUtils.buildWidthRangeUrl(
                                    personalProductInfoBean.productImgUrl,
                                    screenWidth / 5
                                ),
                                binding.ivProduct3,
                            )

                            3 -> ImageLoader.loadWithDefaultSize(
                                context,
                                ImageUrlUtils.buildWidthRangeUrl(
                                    personalProductInfoBean.productImgUrl,
                                    screenWidth / 5
                                ),
                                binding.ivProduct4,
                            )
                        }
                    }
                }
                // The card is passed into the handler directly, so a click needs no position
                // lookup.
                binding.getRoot().setOnClickListener(View.OnClickListener { view: View? ->
                    onItemClick(
                        childItem,
                        item,
                        this@PersonRankEntranceAdapter,
                        view
                    )
                })
                val lp = LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
                // Only the second card gets a 10 dp start margin, the same gap subtracted in
                // itemWidth, so both cards fill the row.
                lp.marginStart = if (j == 0) 0 else AppUtils.dpToPx(10.0f)
                layout.addView(binding.getRoot(), lp)
                // The flag lives on the entry bean, so each entry is reported once even though the
                // row is rebuilt on every bind.
                if (!childItem.hasExposured) {
                    childItem.hasExposured = true
                    // The position part of the key is the entry's 1-based index in the block's
                    // list.
                    val exposureKey = CompanyReportPointManager.getInstance().buildCacheKey(
                        "eEmZzM",
                        item?.blockId,
                        (item?.collectionItems?.indexOf(childItem)
                            ?.plus(1))
                            .toString(),
                    )
                    val containerKey = CompanyReportPointManager.getInstance().buildContainerKey(
                        container,
                        childItem.scmId,
                    )
                    // 如果要增加埋点就可以在传递eventInfo的时候传一些埋点信息
                    val extendMap: MutableMap<String?, Any?> = HashMap<String?, Any?>()
                    extendMap.put(
                        "stagEventInfo",
                        CompanyReportPointManager.getInstance()
                            .buildStrategyString(eventInfo),
                    )
                    CompanyReportPointManager.getInstance().reportOperationPositionExposure(
                        exposureKey,
                        containerKey,
                        extendMap,
                    )
                    // Content falls back to the main title when the entry has no image URL.
                    AnalyticsTracker.getInstance().trackOperationMap(
                        childItem.linkUrl,
                        "activity_page_" + SessionState.getInstance().lastCategoryId,
                        item.sort.toString() + "-" + childItem.sort,
                        "activity_page_" + item.title,
                        item.businessType,
                        if (TextUtils.isEmpty(childItem.showUrl)) childItem.mainTitle else childItem.showUrl,
                        SessionState.getInstance().lastCategoryId,
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Kept in the companion; the delegate is passed in so its context, container and eventInfo
         * can be read.
         */
        private fun onItemClick(
            childItem: CollectionItemsBean,
            item: ItemListBean,
            adapter: PersonRankEntranceAdapter,
            v: View?,
        ) {
            // A card with no link but a collection id gets a product-list deep link carrying
            // collection_id, written back to the entry so later clicks reuse it.
            if (TextUtils.isEmpty(childItem.linkUrl) && !TextUtils.isEmpty(childItem.collectionId)) {
                childItem.linkUrl =
                    UrlUtils.setQueryParam(
                        "cider://product/list",
                        "collection_id",
                        childItem.collectionId
                    )
            }
            val operationInfo = OperationInfo(
                "",
                childItem.linkUrl,
                "activity_page_" + SessionState.getInstance().lastCategoryId,
                item.sort.toString() + "-" + childItem.sort,
                "activity_page_" + item.title,
                item.businessType,
                childItem.mainTitle,
                childItem.showUrl,
            )
            // Example: category 7, block id 42, block sort 2 and entry sort 3 give
            // activity_page-7;activity_42;2-3.
            operationInfo.listSource =
                "activity_page-" + SessionState.getInstance().lastCategoryId +
                        ";activity_" + item.id + ";" + item.sort + "-" + childItem.sort
            // Navigation runs before the click is reported.
            UrlRouter.getInstance().dispatch(adapter.context, childItem.linkUrl)

            // Built the same way as the exposure key in bindItem, so click and exposure for one
            // entry use matching keys.
            val exposureKey = CompanyReportPointManager.getInstance().buildCacheKey(
                "eEmZzM",
                item.blockId,
                (item.collectionItems.indexOf(childItem) + 1).toString(),
            )
            val containerKey = CompanyReportPointManager.getInstance().buildContainerKey(
                adapter.container,
                childItem.scmId,
            )
            // 如果要增加埋点就可以在传递eventInfo的时候传一些埋点信息
            val extendMap: MutableMap<String?, Any?> = HashMap<String?, Any?>()
            extendMap.put(
                "stagEventInfo",
                CompanyReportPointManager.getInstance().buildStrategyString(
                    adapter.eventInfo
                ),
            )
            CompanyReportPointManager.getInstance().reportOperationPositionClickScm(
                exposureKey,
                containerKey,
                extendMap,
            )
            AnalyticsTracker.getInstance().trackShareEvent(
                childItem.linkUrl,
                operationInfo.operationPageTitle,
                operationInfo.operationPosition,
                operationInfo.operationType,
                operationInfo.operationTag,
                operationInfo.operationContent,
                operationInfo.operationImage,
                SessionState.getInstance().lastCategoryId,
            )
        }
    }
}
