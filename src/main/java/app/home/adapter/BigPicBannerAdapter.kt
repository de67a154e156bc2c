/*
 * Binds one home-feed block as a full-width looping image banner with a row of page indicator
 * dots, and reports exposure and click analytics for its entries. The multi-item adapter calls
 * onCreate, which stores the context and inflates the row, then onBind, which hands off to
 * bindBanner. bindBanner sizes the frame, reuses or creates the loop adapter, rebuilds the dots
 * and registers a page callback. withEventInfo supplies eventInfo and container, which both the
 * page callback and the companion click handler put into report keys. A click is resolved back to
 * an entry of the loop adapter's list and routed by its link.
 */
package app.home.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.router.UrlRouter
import app.util2.AppUtils
import app.util2.ItemPaddingHelper
import app.util2.ScreenSize
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.activity.main.fragment.homefragment.HomeBigPicLoopAdapter2
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.widget.LoopBanner
import kotlin.math.max

/**
 * 大图横滑 Banner 组件适配器。
 */
class BigPicBannerAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {
    /**
     * Set in onCreate and read by bindBanner and the click handler, so binding relies on a view
     * holder having been created first.
     */
    private lateinit var context: Context
    private var eventInfo: LinkedHashMap<String, String>? = null
    private var container: String = ""

    /**
     * Builder-style setter that returns this so it can be chained where the delegate is
     * registered.
     */
    fun withEventInfo(eventInfo: LinkedHashMap<String, String>?, container: String): BigPicBannerAdapter {
        this.eventInfo = eventInfo
        this.container = container
        return this
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.ll_home_recycler_item_banner2, parent)
    }

    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        bindBanner(holder, position, item)
    }

    /**
     * Rebinds a recycled holder from scratch: the background is reset, padding is reapplied and
     * old page callbacks are cleared before a new one is added.
     */
    private fun bindBanner(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        holder.itemView.setBackgroundColor(0)

        val pos = intArrayOf(0)
        val collectionItems = item?.collectionItems
        // When the item has no extraData, a fresh ExtraDataBean with innerPadding 10 is used, so
        // padding and width offsets still have a source.
        val extraData = item?.extraData ?: ItemListBean.ExtraDataBean().apply {
            innerPadding = 10f
        }

        val fl = holder.getView<FrameLayout>(R.id.fl)
        val banner = holder.getView<LoopBanner>(R.id.banner)
        val indicatorContainer = holder.getView<LinearLayout>(R.id.indicatorContainer)
        val drawableSelected: Drawable? = ContextCompat.getDrawable(
            context,
            R.drawable.shape_indicator_item_selected_bg
        )
        val drawableNormal: Drawable? = ContextCompat.getDrawable(
            context,
            R.drawable.shape_indicator_item_normal_bg
        )

        ItemPaddingHelper.applyPadding(context, fl, extraData)
        // addCallback below appends a listener on every bind, so callbacks from an earlier bind
        // are removed first; otherwise a recycled banner would update stale dots and report
        // exposures for the wrong entries.
        banner.clearCallbacks()

        // An absent or empty entry list hides the whole frame in the else branch.
        if (item != null && collectionItems != null && collectionItems.size > 0) {
            fl.setVisibility(View.VISIBLE)
            // 1. 宽度基于当前屏宽
            // 2. 高度优先按数据中的封面比例计算
            // 3. 比例缺失时才回退到 375x500
            val width = max(
                0,
                ScreenSize.getScreenWidth() - AppUtils.dpToPx(extraData.offsetLeft + extraData.offsetRight),
            )
            val firstItem = collectionItems[0]
            // Example: a 1080 px banner with a 750x1000 cover gets height 1080*1000/750 = 1440;
            // without a ratio the 375x500 fallback gives 1080*500/375 = 1440 as well.
            val height = if (item.coverHeight > 0 && item.coverWidth > 0) {
                (width * item.coverHeight / item.coverWidth).toInt()
            } else {
                (width * 500 / 375)
            }

            // 优先原地更新旧 adapter，只有首次创建或 adapter 类型不匹配时，才重新绑定。
            if (banner.getAdapter() != null && banner.getAdapter() is HomeBigPicLoopAdapter2) {
                // Reuse path: the existing loop adapter keeps its instance and only receives the
                // new entries, size and block item.
                val adapter = banner.getAdapter() as HomeBigPicLoopAdapter2
                // Jumps to the largest multiple of the entry count not above 20000, which maps to
                // entry 0; for 3 entries 20000 % 3 = 2, so the banner lands on page 19998.
                banner.setCurrentItem(20000 - (20000 % collectionItems.size), false)
                adapter.updateData(collectionItems, width, height, item)
                // The listener is replaced so its closure captures this bind's item rather than
                // the block the adapter was first created for.
                adapter.setOnItemClickListener { adapter1, view1, pos ->
                    onBannerItemClick(
                        firstItem, item, this@BigPicBannerAdapter, adapter1,
                        view1, pos
                    )
                }
            } else {
                // The click listener is attached when the adapter is created, and attached again
                // on the update path for the current block.
                val adapter = HomeBigPicLoopAdapter2(width, height, item)
                // Create path: the list is submitted before the adapter is attached, and looping
                // starts only after setAdapter.
                adapter.submitList(collectionItems)
                // 设置轮播间隔时间
                banner.setDelayMillis(3000L)
                // 在适配器上注册一个回调方法
                adapter.setOnItemClickListener { adapter1, view1, pos ->
                    onBannerItemClick(
                        firstItem, item, this@BigPicBannerAdapter, adapter1,
                        view1, pos
                    )
                }
                // 设置轮播图
                banner.setAdapter(adapter)
                banner.startLoop()
            }

            // 8 dp of spacing split into 4 dp on each side of every dot.
            val margin = AppUtils.dpToPx(8.0f)
            // Dots are rebuilt on each bind so their count matches the current entry list, with
            // dot 0 drawn as selected to match the entry-0 start page.
            indicatorContainer.removeAllViews()

            val count = collectionItems.size
            for (i in 0..<count) {
                val img = AppCompatImageView(context)
                val imgLp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                imgLp.marginStart = margin / 2
                imgLp.marginEnd = margin / 2
                imgLp.gravity = Gravity.BOTTOM
                img.setImageDrawable(if (i == 0) drawableSelected else drawableNormal)
                indicatorContainer.addView(img, imgLp)
            }

            // 页面切换时更新指示器并上报曝光
            banner.addCallback(object : LoopBanner.PageCallback {
                override fun onPageSelected(position: Int) {
                    val childCount = indicatorContainer.getChildCount()
                    // The page index is looped; modulo the dot count it gives the entry index,
                    // e.g. page 19999 with 3 dots is entry 1.
                    val realPosition = position % childCount

                    pos[0] = realPosition
                    if (childCount > 0) {
                        for (i in 0..<childCount) {
                            val child = indicatorContainer.getChildAt(i) as AppCompatImageView
                            child.setImageDrawable(if (realPosition == i) drawableSelected else drawableNormal)
                        }
                    }

                    // Keeps collectionItems from being indexed past its end when the dot count
                    // exceeds the entry count.
                    if (realPosition >= collectionItems.size) return

                    val bannerItem = collectionItems[realPosition]
                    // The flag lives on the entry bean, so each entry is reported once per bean
                    // even as the loop passes it again or the row is rebound.
                    if (!bannerItem.hasExposured) {
                        bannerItem.hasExposured = true

                        val exposureKey =
                            CompanyReportPointManager.getInstance().buildCacheKey(
                                "eEmZzM",
                                item.blockId,
                                (realPosition + 1).toString()
                            )
                        val containerKey =
                            CompanyReportPointManager.getInstance().buildContainerKey(
                                this@BigPicBannerAdapter.container,
                                bannerItem.scmId
                            )
                        val extendMap: MutableMap<String?, Any?> =
                            HashMap<String?, Any?>()
                        extendMap.put(
                            "stagEventInfo",
                            CompanyReportPointManager.getInstance()
                                .buildStrategyString(this@BigPicBannerAdapter.eventInfo)
                        )
                        CompanyReportPointManager.getInstance()
                            .reportOperationPositionExposure(exposureKey, containerKey, extendMap)

                        // Content falls back to the main title when the entry has no image URL.
                        AnalyticsTracker.getInstance().trackOperationMap(
                            bannerItem.linkUrl,
                            "activity_page_" + SessionState.getInstance().lastCategoryId,
                            item.sort.toString() + "-" + bannerItem.sort,
                            "activity_page_" + item.title,
                            item.businessType,
                            if (TextUtils.isEmpty(bannerItem.showUrl)) bannerItem.mainTitle else bannerItem.showUrl,
                            SessionState.getInstance().lastCategoryId
                        )
                    }
                }
            })

            // A single entry shows no dots; the list is non-empty here, so one branch always runs.
            if (collectionItems.size == 1) {
                indicatorContainer.setVisibility(View.GONE)
            } else if (collectionItems.size > 1) {
                indicatorContainer.setVisibility(View.VISIBLE)
            }

            // 确保banner在用户能滑动方向有数据
            if (banner.currentItem < 10000) {
                // A banner near page 0 could not be swiped backwards, so any position below 10000
                // moves to the entry-0 page just under 20000, leaving thousands of pages before
                // it.
                banner.setCurrentItem(20000 - (20000 % collectionItems.size), false)
            }
            val lp = fl.getLayoutParams()
            // The frame height is the banner height plus 20 dp reserved for the dots when shown,
            // so a single-entry banner takes no extra space.
            lp.height = height + (if (indicatorContainer.getVisibility() == View.VISIBLE) AppUtils.dpToPx(
                20f
            ) else 0)
        } else {
            fl.setVisibility(View.GONE)
        }
    }

    companion object {
        /**
         * Kept in the companion so the listener lambda holds only the references passed in; the
         * delegate comes in as adapter to supply context, container and eventInfo.
         */
        private fun onBannerItemClick(
            bannerItem: CollectionItemsBean,
            item: ItemListBean,
            adapter: BigPicBannerAdapter,
            adapter1: BaseQuickAdapter<*, *>,
            view1: View,
            pos: Int,
        ) {
            // The clicked position is looped like the page index, so it is reduced modulo the list
            // size to find the real entry.
            val itemData = adapter1.items[pos % adapter1.items.size] as CollectionItemsBean
            // An entry without a link does nothing on click: no navigation and no report.
            if (!TextUtils.isEmpty(itemData.linkUrl)) {
                val operationInfo = OperationInfo(
                    "",
                    itemData.linkUrl,
                    "activity_page_" + SessionState.getInstance().lastCategoryId,
                    item.sort.toString() + "-" + itemData.sort,
                    "activity_page_" + item.title,
                    item.businessType,
                    itemData.mainTitle,
                    itemData.showUrl
                )
                // Example: category 7, block id 42, block sort 2 and entry sort 3 give
                // activity_page-7;activity_42;2-3.
                operationInfo.listSource =
                    "activity_page-" + SessionState.getInstance().lastCategoryId +
                            ";activity_" + item.id + ";" + item.sort + "-" + itemData.sort
                UrlRouter.getInstance().dispatch(adapter.context, itemData.linkUrl)
                // Built like the exposure key, with the entry's 1-based index in the block's list.
                val exposureKey = CompanyReportPointManager.getInstance().buildCacheKey(
                    "eEmZzM",
                    item.blockId,
                    (item.collectionItems.indexOf(itemData) + 1).toString()
                )
                val containerKey = CompanyReportPointManager.getInstance().buildContainerKey(
                    adapter.container,
                    itemData.scmId
                )
                val extendMap: MutableMap<String?, Any?> =
                    HashMap<String?, Any?>()
                extendMap.put(
                    "stagEventInfo",
                    CompanyReportPointManager.getInstance()
                        .buildStrategyString(
                            adapter.eventInfo
                        )
                )
                CompanyReportPointManager.getInstance()
                    .reportOperationPositionClickScm(exposureKey, containerKey, extendMap)
                AnalyticsTracker.getInstance().trackOperationBanner(
                    itemData.linkUrl,
                    operationInfo.operationPageTitle,
                    operationInfo.operationPosition,
                    operationInfo.operationType,
                    operationInfo.operationTag,
                    operationInfo.operationContent,
                    operationInfo.operationImage,
                    false,
                    ""
                )
            }
        }
    }
}
