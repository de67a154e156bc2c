/*
 * Renders one full-width cover image per ItemListBean row inside a multi-item list adapter.
 * bindItem sizes the image view from the first collection item's own size, else the row's cover
 * size, else a fixed full-width fallback. It then loads a width-ranged URL and reports a one-time
 * exposure per item bean. A tap routes to the first item's link and reports a click through the
 * companion's onItemClick. Call setSourceInfo before rows bind so pageName and eventInfo reach
 * both reports; onCreate must run first to supply the context used by binding and clicks.
 */
package app.home.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import app.router.UrlRouter
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.ImageUrlUtils
import app.util2.ItemPaddingHelper
import app.util2.ScreenSize
import app.util2.ScreenSize as ScreenUtils
import app.util2.AppUtils.dpToPx

/**
 * 活动封面适配器，自带点击跳转和埋点功能。
 */
class ActivityCoverAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {

    /**
     * Container name given to buildContainerKey for both exposure and click keys; stays empty
     * until setSourceInfo is called.
     */
    private var pageName: String = ""
    /**
     * Source map turned into the "stagEventInfo" value by buildStrategyString on exposure and
     * click; null until setSourceInfo sets it.
     */
    private var eventInfo: LinkedHashMap<String, String>? = null
    /**
     * Overwritten on every onCreate, so the latest creating context is used for screen width,
     * image loading and routing; reading it before any onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Returns this so the call can be chained where the adapter is registered.
     */
    fun setSourceInfo(sourceInfo: LinkedHashMap<String, String>?, container: String): ActivityCoverAdapter {
        this.eventInfo = sourceInfo
        this.pageName = container
        return this
    }

    /**
     * Stores the context for later use in bindItem and in the static click handler, which reads it
     * through the adapter reference.
     */
    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.item_activity_cover, parent)
    }

    /**
     * Position is passed on but bindItem does not use it; exposure position comes from the item's
     * index in collectionItems.
     */
    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        bindItem(holder, position, item)
    }

    /**
     * Steps run in order: reset background, apply padding, size the image, load the URL, attach
     * the click, then report exposure once.
     */
    private fun bindItem(holder: QuickViewHolder, position: Int, dataBean: ItemListBean?) {
        // 显式重置背景色
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)

        // 解析 extraData 里的边距参数
        var extraData = dataBean?.extraData
        // The default padding object is local and not written back to dataBean, so every bind of a
        // row without extraData builds a new one with 12 on each side.
        if (extraData == null) {
            extraData = ItemListBean.ExtraDataBean()
            extraData.paddingLeft = 12f
            extraData.paddingRight = 12f
        }

        val imageView = holder.getView<ImageView>(R.id.imgview)
        val roundedRect = holder.getView<View>(R.id.rounded_rectangle)

        // 应用边距
        ItemPaddingHelper.applyPadding(context, roundedRect, extraData)

        // 获取图片url/并计算尺寸
        val imageBean = dataBean?.collectionItems?.firstOrNull()
        val imageUrl = SafeValues.nonNullString(imageBean?.showUrl)

        val height = SafeValues.floatOrZero(imageBean?.height)
        val width = SafeValues.floatOrZero(imageBean?.width)

        // 从 ItemListBean 级别获取封面宽高 (coverWidth/coverHeight)
        val coverWidth = SafeValues.floatOrZero(dataBean?.coverWidth)
        val coverHeight = SafeValues.floatOrZero(dataBean?.coverHeight)

        // Item size wins over row cover size. Example: screen 1080px, padding 12+12, and dpToPx
        // returning 72px gives width 1008; a 750x1000 image then gives height 1008*1000/750 =
        // 1344.
        if (height > 0f && width > 0f) {
            // CollectionItems 自带图片宽高 → 按比例计算
            val layoutParams = imageView.layoutParams
            layoutParams.width = ScreenSize.getScreenWidth() - dpToPx(extraData.paddingLeft + extraData.paddingRight)
            // The float product is truncated by toInt, so heights round down.
            layoutParams.height = (layoutParams.width * height / width).toInt()
            imageView.layoutParams = layoutParams
        } else if (coverWidth > 0f && coverHeight > 0f) {
            // ItemListBean 级别封面宽高 → 按比例计算
            val layoutParams = imageView.layoutParams
            layoutParams.width = ScreenSize.getScreenWidth() - dpToPx(extraData.paddingLeft + extraData.paddingRight)
            layoutParams.height = (layoutParams.width * coverHeight / coverWidth).toInt()
            imageView.layoutParams = layoutParams
        } else {
            // 兜底：强制按 3:4 比例显示 (满宽)
            val ratio = 4f / 3f
            // Unlike the two branches above, this one ignores padding: 1080px width gives 1080*4/3
            // = 1440px height.
            val targetWidth = ScreenSize.getScreenWidth()
            val targetHeight = (targetWidth * ratio).toInt()

            val layoutParams = imageView.layoutParams
            layoutParams.width = targetWidth
            layoutParams.height = targetHeight
            imageView.layoutParams = layoutParams
        }

        // 动态拼接画质滑动 URL
        val screenWidth = ScreenUtils.getScreenWidth(context)
        val rangeUrl = ImageUrlUtils.appendWidthRangeUrl(imageUrl, screenWidth)

        // The tag holds the last requested URL, so rebinding the same row does not issue a new
        // load; the tag is set only after the load is requested.
        if (imageView.tag != rangeUrl) {
            ImageLoader.loadWithDefaultSize(context, rangeUrl, imageView)
            imageView.tag = rangeUrl
        }

        // Re-set on every bind so the listener captures the current row and item rather than those
        // of an earlier binding of this holder.
        imageView.setOnClickListener { onItemClick(dataBean, imageBean, this, it) }

        // 处理曝光与埋点
        if (imageBean != null && !imageBean.hasExposured) {
            imageBean.hasExposured = true

            val strategyName = CompanyReportPointManager.getInstance()
                .buildStrategyString(eventInfo)
            // imageBean is element 0 of the list, so indexOf returns 0 and positionCode is 1.
            val positionCode = SafeValues.intOrZero(dataBean?.collectionItems?.indexOf(imageBean)) + 1
            // The !! holds because a non-null imageBean can only come from a non-null dataBean.
            val scmKey = CompanyReportPointManager.getInstance().buildCacheKey("1001419", dataBean!!.blockId, positionCode.toString())
            val spmKey = CompanyReportPointManager.getInstance().buildContainerKey(pageName, imageBean.scmId)
            val data = HashMap<String, Any>()
            data["stagEventInfo"] = strategyName
            CompanyReportPointManager.getInstance().reportOperationPositionExposure(scmKey, spmKey, data)

            // The position string joins row sort and item sort, e.g. "3-1"; the content argument
            // is showUrl, or mainTitle when showUrl is null or empty.
            AnalyticsTracker.getInstance().trackOperationMap(
                imageBean.linkUrl,
                "activity_page_" + SessionState.getInstance().lastCategoryId,
                "${dataBean.sort}-${imageBean.sort}",
                "activity_page_" + dataBean.title,
                dataBean.businessType,
                if (imageBean.showUrl.isNullOrEmpty()) imageBean.mainTitle else imageBean.showUrl,
                SessionState.getInstance().lastCategoryId
            )
        }
    }

    /**
     * The companion holds the click handler, so it takes the adapter to reach context, pageName
     * and eventInfo.
     */
    companion object {
        /**
         * Does nothing unless collectionItems is non-empty; it routes the link of item 0, the same
         * item bindItem passes in as collectionItemsBean.
         */
        private fun onItemClick(dataBean: ItemListBean?, collectionItemsBean: CollectionItemsBean?, adapter: ActivityCoverAdapter, v: View) {
            if (SafeValues.intOrZero(dataBean?.collectionItems?.size) > 0) {
                val linkUrl = dataBean?.collectionItems?.get(0)?.linkUrl
                val info = OperationInfo(
                    "", linkUrl,
                    "activity_page_" + SessionState.getInstance().lastCategoryId,
                    "${dataBean?.sort}-${collectionItemsBean?.sort}",
                    "activity_page_" + dataBean?.title,
                    dataBean?.businessType,
                    collectionItemsBean?.mainTitle,
                    collectionItemsBean?.showUrl)

                // Example: category 5, row id 88, row sort 3, item sort 1 gives
                // "activity_page-5;activity_88;3-1".
                info.listSource ="activity_page-${SessionState.getInstance().lastCategoryId};activity_${dataBean?.id};${dataBean?.sort}-${collectionItemsBean?.sort}"
                // Navigation is dispatched before the click reports are built.
                UrlRouter.getInstance().dispatch(adapter.context, dataBean?.collectionItems?.get(0)?.linkUrl)
                // Position is the 1-based index of the clicked item, matching the exposure key.
                val scmKey = CompanyReportPointManager.getInstance()
                    .buildCacheKey("eEmZzM", dataBean?.blockId, (SafeValues.intOrZero(dataBean?.collectionItems?.indexOf(collectionItemsBean)) + 1).toString())

                val spmKey = CompanyReportPointManager.getInstance()
                    .buildContainerKey(adapter.pageName, collectionItemsBean?.scmId)
                val data = HashMap<String, Any>()
                data["stagEventInfo"] = CompanyReportPointManager.getInstance()
                    .buildStrategyString(adapter.eventInfo)
                CompanyReportPointManager.getInstance().reportOperationPositionClickScm(scmKey, spmKey, data)
                // Reuses the fields placed into OperationInfo above instead of rebuilding them.
                AnalyticsTracker.getInstance().trackShareEvent(dataBean?.collectionItems?.get(0)?.linkUrl, info.operationPageTitle, info.operationPosition, info.operationType,
                    info.operationTag, info.operationContent, info.operationImage, SessionState.getInstance().lastCategoryId)
            }
        }
    }
}
