/*
 * Binds one feed block that shows three images from an ItemListBean. It sizes the three ImageViews
 * from the screen width and the third item's dimensions, loads their images, sets click listeners,
 * and reports exposure once per block. onCreate stores the Context that later binding and clicks
 * use. withTracking supplies extraParams and container, which every exposure and click report
 * reads. Items are matched to views by their sort value 0, 1 or 2, not by list position. Each
 * click handler in the companion object takes the adapter for its context and tracking state,
 * routes through UrlRouter, then reports the click.
 */
package app.home.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.router.UrlRouter
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import app.util2.ItemPaddingHelper
import app.util2.ScreenSize
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo

/**
 * Registered as one item type of a BaseMultiItemAdapter: the host calls onCreate for the holder
 * and onBind for each ItemListBean of this type. One instance keeps a single Context and a single
 * set of tracking values for every holder it binds.
 */
class ActivityItemAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {
    /**
     * Set by withTracking and null until then. It is passed as is to buildStrategyString for every
     * exposure and click report.
     */
    private var extraParams: LinkedHashMap<String, String>? = null
    /**
     * Combined with each item's scmId by buildContainerKey. It stays empty if withTracking is
     * never called.
     */
    private var container: String = ""
    /**
     * Read by bindItem and the click handlers, so binding before any onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        // Every new holder overwrites this, so the most recent creating Context is the one used
        // for image loading and routing.
        this.context = context
        return QuickViewHolder(R.layout.item_home_activity_layout_style, parent)
    }

    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        bindItem(holder, position, item)
    }

    /**
     * Runs sizing, image loading, listener setup and exposure, in that order, for one block. A
     * null items still sizes the views, with default padding and a zero image height. It then
     * passes null URLs to buildWidthRangeUrl and reports nothing, because no sort-0 item is found.
     */
    fun bindItem(holder: QuickViewHolder, position: Int, items: ItemListBean?) {
        // 设置背景为透明
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)

        // 获取3个ImageView
        val imageView1 = holder.getView<ImageView>(R.id.imageView1)
        val imageView2 = holder.getView<ImageView>(R.id.imageView2)
        val imageView3 = holder.getView<ImageView>(R.id.imageView3)

        // 计算item宽度：(屏幕宽度 - 间距总和) / 2
        val screenWidth = ScreenSize.getScreenWidth()
        // Without extraData these defaults apply: 12 + 12 + 10 = 34dp of horizontal spacing and
        // 10dp of vertical spacing.
        val extra = items?.extraData ?: ItemListBean.ExtraDataBean().apply {
            paddingLeft = 12f
            paddingRight = 12f
            horizontalInnerPadding = 10f
            verticalInnerPadding = 10f
        }
        // Card padding comes from the same extra values that the width arithmetic below subtracts.
        ItemPaddingHelper.applyItemPadding(context, holder.getView(R.id.cardView), extra)
        // The three horizontal gaps are summed in dp and converted to pixels once. The width that
        // remains after subtracting them is halved into itemWidth.
        val innerSpacingPx = AppUtils.dpToPx(extra.paddingLeft + extra.paddingRight + extra.horizontalInnerPadding)

        val totalPadding = innerSpacingPx
        val itemWidth = (screenWidth - totalPadding) / 2

        // 根据第三个ImageView的尺寸计算高度
        val thirdItemBean = findItemBySort(items?.collectionItems, 2)
        // widthFloat is read from the item's height and heightFloat from its width, and the
        // formula below uses them in that order.
        val widthFloat = SafeValues.floatOrZero(thirdItemBean?.height)
        val heightFloat = SafeValues.floatOrZero(thirdItemBean?.width)
        // Scales the third image's width to itemWidth and keeps its aspect ratio, so imageHeight =
        // itemWidth * height / width. For example, a 1080px screen with the default padding of
        // 34dp, at 3px per dp, gives itemWidth (1080 - 102) / 2 = 489. A 600 x 900 item then gives
        // 489 * 900 / 600 = 733. A missing or zero width gives a height of 0.
        val imageHeight = if (heightFloat > 0f) (itemWidth * widthFloat / heightFloat).toInt() else 0

        // 计算每个ImageView的高度：(总高度 - 垂直间距) / 2
        val verticalSpacingPx = AppUtils.dpToPx(extra.verticalInnerPadding)
        // The two smaller views split what is left of the third view's height after the vertical
        // gap. With imageHeight 733 and 10dp at 3px per dp, (733 - 30) / 2 = 351 by integer
        // division.
        val singleHeight = (imageHeight - verticalSpacingPx) / 2

        // 设置ImageView3的尺寸
        val params3 = imageView3.layoutParams
        // The third view takes the full height, which equals both smaller heights plus the gap to
        // within one pixel of rounding: 351 + 30 + 351 = 732.
        params3.height = imageHeight
        params3.width = itemWidth

        // 设置ImageView1和ImageView2的尺寸
        val params1 = imageView1.layoutParams
        params1.width = itemWidth
        params1.height = singleHeight

        val params2 = imageView2.layoutParams
        params2.height = singleHeight
        params2.width = itemWidth

        // 加载图片（使用图片拼接URL）
        // collectionItems 中 sort = 0, 1, 2 对应 imageView1, imageView2, imageView3

        val itemBean1 = findItemBySort(items?.collectionItems, 0)
        val imageUrl1 = itemBean1?.showUrl
        // All three URLs use the same cap of half the screen width. Each view's itemWidth is below
        // that cap once padding is subtracted.
        val maxWidth = screenWidth / 2
        val imageUrlWithSize1 = ImageUrlUtils.buildWidthRangeUrl(imageUrl1, maxWidth)
        ImageLoader.loadWithDefaultSize(context, imageUrlWithSize1, imageView1)

        val itemBean2 = findItemBySort(items?.collectionItems, 1)
        val imageUrl2 = itemBean2?.showUrl
        val imageUrlWithSize2 = ImageUrlUtils.buildWidthRangeUrl(imageUrl2, maxWidth)
        ImageLoader.loadWithDefaultSize(context, imageUrlWithSize2, imageView2)

        val itemBean3 = findItemBySort(items?.collectionItems, 2)
        val imageUrl3 = itemBean3?.showUrl
        val imageUrlWithSize3 = ImageUrlUtils.buildWidthRangeUrl(imageUrl3, maxWidth)
        ImageLoader.loadWithDefaultSize(context, imageUrlWithSize3, imageView3)

        // 设置点击监听器
        imageView1.setOnClickListener { v: View? -> handleFirstClick(this, items, v) }
        imageView2.setOnClickListener { v: View? -> handleSecondClick(this, items, v) }
        imageView3.setOnClickListener { v: View? -> handleThirdClick(this, items, v) }

        // 发送曝光
        val firstItem = findItemBySort(items?.collectionItems, 0)
        // hasExposured lives on the sort-0 bean itself, so the block's exposure is sent once per
        // data object, not once per bind. If no item has sort 0, none of the three positions is
        // reported.
        if (firstItem != null && !firstItem.hasExposured) {
            // Mark first item as exposured
            val firstItemRef = findItemBySort(items?.collectionItems, 0)
            firstItemRef?.hasExposured = true

            // Get all three items for reporting
            val item1 = findItemBySort(items?.collectionItems, 0)
            val item2 = findItemBySort(items?.collectionItems, 1)
            val item3 = findItemBySort(items?.collectionItems, 2)

            // Build scmInfo once
            val scmInfo = HashMap<String?, Any?>()
            scmInfo.put(
                "stagEventInfo",
                CompanyReportPointManager.getInstance().buildStrategyString(this.extraParams)
            )

            // Report exposure for all three items
            val key1 = CompanyReportPointManager.getInstance()
                .buildCacheKey("eEmZzM", items?.blockId, "1")
            // Slot keys are the 1-based strings "1", "2" and "3" for sort 0, 1 and 2. The click
            // handlers build the same key for each slot.
            val scm1 = CompanyReportPointManager.getInstance().buildContainerKey(container, item1?.scmId)
            CompanyReportPointManager.getInstance().reportOperationPositionExposure(key1, scm1, scmInfo)

            val key2 = CompanyReportPointManager.getInstance()
                .buildCacheKey("eEmZzM", items?.blockId, "2")
            val scm2 = CompanyReportPointManager.getInstance().buildContainerKey(container, item2?.scmId)
            CompanyReportPointManager.getInstance().reportOperationPositionExposure(key2, scm2, scmInfo)

            val key3 = CompanyReportPointManager.getInstance()
                .buildCacheKey("eEmZzM", items?.blockId, "3")
            val scm3 = CompanyReportPointManager.getInstance().buildContainerKey(container, item3?.scmId)
            CompanyReportPointManager.getInstance().reportOperationPositionExposure(key3, scm3, scmInfo)

            // Report tracking for all three items
            TrackingFacade.getInstance().trackOperationMap(
                item1?.linkUrl,
                "activity_page_" + SessionState.getInstance().lastCategoryId,
                items?.sort.toString() + "-" + item1?.sort,
                "activity_page_" + items?.title,
                items?.businessType,
                if (item1?.showUrl.isNullOrEmpty()) item1?.mainTitle else item1?.showUrl,
                SessionState.getInstance().lastCategoryId
            )
            // Position is the block sort and the item sort joined by a dash, such as "3-1".
            // Content falls back to mainTitle when showUrl is null or empty. A missing item gives
            // "3-null" through Kotlin string concatenation.
            TrackingFacade.getInstance().trackOperationMap(
                item2?.linkUrl,
                "activity_page_" + SessionState.getInstance().lastCategoryId,
                items?.sort.toString() + "-" + item2?.sort,
                "activity_page_" + items?.title,
                items?.businessType,
                if (item2?.showUrl.isNullOrEmpty()) item2?.mainTitle else item2?.showUrl,
                SessionState.getInstance().lastCategoryId
            )
            TrackingFacade.getInstance().trackOperationMap(
                item3?.linkUrl,
                "activity_page_" + SessionState.getInstance().lastCategoryId,
                items?.sort.toString() + "-" + item3?.sort,
                "activity_page_" + items?.title,
                items?.businessType,
                if (item3?.showUrl.isNullOrEmpty()) item3?.mainTitle else item3?.showUrl,
                SessionState.getInstance().lastCategoryId
            )
        }
    }

    /**
     * Returns this so it can be chained at registration. The values are read at bind time and
     * again at tap time, so a later call changes reports for later taps too.
     */
    fun withTracking(params: LinkedHashMap<String, String>?, container: String): ActivityItemAdapter {
        this.extraParams = params
        this.container = container
        return this
    }

    companion object {
        /**
         * 根据 sort 值查找 collectionItems 中的对应项
         * @param collectionItems collectionItems 列表
         * @param sort 要查找的 sort 值 (0, 1, 2)
         * @return 匹配的 CollectionItemsBean，未找到返回 null
         */
        private fun findItemBySort(collectionItems: List<CollectionItemsBean>?, sort: Int): CollectionItemsBean? {
            // A null or empty list and an absent sort both give null. When sort values repeat, the
            // first match in list order wins.
            if (collectionItems.isNullOrEmpty()) return null
            for (item in collectionItems) {
                if (item.sort == sort) return item
            }
            return null
        }

        /**
         * 处理第一个ImageView的点击事件
         */
        private fun handleFirstClick(adapter: ActivityItemAdapter, items: ItemListBean?, v: View?) {
            // Each of the three handlers passes its operationInfo, whose listSource starts with
            // the page and category, to the router.
            val itemBean = findItemBySort(items?.collectionItems, 0)
            val linkUrl = itemBean?.linkUrl

            // Build OperationInfo
            val operationInfo = OperationInfo(
                "",
                linkUrl,
                "activity_page_" + SessionState.getInstance().lastCategoryId,
                items?.sort.toString() + "-" + itemBean?.sort,
                "activity_page_" + items?.title,
                items?.businessType,
                itemBean?.mainTitle,
                itemBean?.showUrl
            )
            // Joins category, block id and block sort with the slot index. For example, category
            // 5, id 7 and sort 3 give "activity_page-5;activity_7;3-0". A dash follows
            // activity_page here, while the page title uses an underscore.
            operationInfo.listSource =
                "activity_page-" + SessionState.getInstance().lastCategoryId +
                        ";activity_" + items?.id + ";" + items?.sort + "-0"

            // Route to target page
            UrlRouter.getInstance().notifyListeners(adapter.context, linkUrl, operationInfo)

            // 上报点击
            val scmInfo = HashMap<String?, Any?>()
            // Routing runs first, so an exception thrown inside the router stops the click report
            // and tracking below.
            val scmInfoJson = CompanyReportPointManager.getInstance().buildStrategyString(adapter.extraParams)
            scmInfo.put("stagEventInfo", scmInfoJson)

            val key = CompanyReportPointManager.getInstance()
                .buildCacheKey("eEmZzM", items?.blockId, "1")
            // This key and container key match the ones sent at exposure for slot 1.
            val scm = CompanyReportPointManager.getInstance().buildContainerKey(adapter.container, itemBean?.scmId)
            CompanyReportPointManager.getInstance().reportOperationPositionClickScm(key, scm, scmInfo)

            // Report tracking
            TrackingFacade.getInstance().trackShareEvent(
                itemBean?.linkUrl,
                operationInfo.operationPageTitle,
                operationInfo.operationPosition,
                operationInfo.operationType,
                operationInfo.operationTag,
                operationInfo.operationContent,
                operationInfo.operationImage,
                SessionState.getInstance().lastCategoryId
            )
        }

        /**
         * 处理第二个ImageView的点击事件
         */
        private fun handleSecondClick(adapter: ActivityItemAdapter, items: ItemListBean?, v: View?) {
            // Same steps as handleFirstClick, for sort 1 with slot key "2" and listSource suffix
            // "-1".
            val itemBean = findItemBySort(items?.collectionItems, 1)
            val linkUrl = itemBean?.linkUrl

            // Build OperationInfo
            val operationInfo = OperationInfo(
                "",
                linkUrl,
                "activity_page_" + SessionState.getInstance().lastCategoryId,
                items?.sort.toString() + "-" + itemBean?.sort,
                "activity_page_" + items?.title,
                items?.businessType,
                itemBean?.mainTitle,
                itemBean?.showUrl
            )
            operationInfo.listSource =
                "activity_page-" + SessionState.getInstance().lastCategoryId +
                        ";activity_" + items?.id + ";" + items?.sort + "-1"

            // Route to target page
            UrlRouter.getInstance().notifyListeners(adapter.context, itemBean?.linkUrl, operationInfo)

            // 上报点击
            val scmInfo = HashMap<String?, Any?>()
            scmInfo.put(
                "stagEventInfo",
                CompanyReportPointManager.getInstance().buildStrategyString(adapter.extraParams)
            )

            val key = CompanyReportPointManager.getInstance()
                .buildCacheKey("eEmZzM", items?.blockId, "2")
            val scm = CompanyReportPointManager.getInstance().buildContainerKey(adapter.container, itemBean?.scmId)
            // Tracking below reads its fields back from operationInfo instead of from the beans,
            // so it sends what was built for the router.
            CompanyReportPointManager.getInstance().reportOperationPositionClickScm(key, scm, scmInfo)

            // Report tracking
            TrackingFacade.getInstance().trackShareEvent(
                itemBean?.linkUrl,
                operationInfo.operationPageTitle,
                operationInfo.operationPosition,
                operationInfo.operationType,
                operationInfo.operationTag,
                operationInfo.operationContent,
                operationInfo.operationImage,
                SessionState.getInstance().lastCategoryId
            )
        }

        /**
         * 处理第三个ImageView的点击事件
         */
        private fun handleThirdClick(adapter: ActivityItemAdapter, items: ItemListBean?, v: View?) {
            // Same steps as handleFirstClick, for sort 2 with slot key "3" and listSource suffix
            // "-2".
            val itemBean = findItemBySort(items?.collectionItems, 2)
            val linkUrl = itemBean?.linkUrl

            // Build OperationInfo
            val operationInfo = OperationInfo(
                "",
                linkUrl,
                "activity_page_" + SessionState.getInstance().lastCategoryId,
                items?.sort.toString() + "-" + itemBean?.sort,
                "activity_page_" + items?.title,
                items?.businessType,
                itemBean?.mainTitle,
                itemBean?.showUrl
            )
            operationInfo.listSource =
                "activity_page-" + SessionState.getInstance().lastCategoryId +
                        ";activity_" + items?.id + ";" + items?.sort + "-2"

            // Route to target page
            UrlRouter.getInstance().notifyListeners(adapter.context, itemBean?.linkUrl, operationInfo)

            // 上报点击
            val scmInfo = HashMap<String?, Any?>()
            scmInfo.put(
                "stagEventInfo",
                CompanyReportPointManager.getInstance().buildStrategyString(adapter.extraParams)
            )

            val key = CompanyReportPointManager.getInstance()
                .buildCacheKey("eEmZzM", items?.blockId, "3")
            val scm = CompanyReportPointManager.getInstance().buildContainerKey(adapter.container, itemBean?.scmId)
            // A null itemBean still sends a click report, with a null scmId passed to
            // buildContainerKey.
            CompanyReportPointManager.getInstance().reportOperationPositionClickScm(key, scm, scmInfo)

            // Report tracking
            TrackingFacade.getInstance().trackShareEvent(
                itemBean?.linkUrl,
                operationInfo.operationPageTitle,
                operationInfo.operationPosition,
                operationInfo.operationType,
                operationInfo.operationTag,
                operationInfo.operationContent,
                operationInfo.operationImage,
                SessionState.getInstance().lastCategoryId
            )
        }
    }
}
