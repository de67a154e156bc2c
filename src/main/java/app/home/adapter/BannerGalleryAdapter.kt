/*
 * Binds one home-feed banner row: a background image sized from the item's cover aspect ratio, an
 * optional click-through link and, when the item carries collection items, a looping product
 * gallery beneath it. onCreate captures the Context and inflates the row, and onBind delegates to
 * bindBanner, which lays out the views, wires the clicks and reports exposure once per item
 * object. Clicks go to the companion functions, which read the adapter's context and its tracking
 * fields. openBannerLink routes the banner link, and openCollectionProduct opens a product detail
 * page for the selected gallery page, each reporting a click as it does so.
 */
package app.home.adapter

import com.solneno.R
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import router.RouterManager
import app.router.UrlRouter
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import app.util2.ItemPaddingHelper
import app.util2.ScreenSize as ScreenUtils
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.base.SessionState
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.CiderGalleryAdapter
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.widget.gallery.CiderGallery

class BannerGalleryAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {

    /**
     * Set only in onCreate and read by bindBanner and, through adapter.context, by openBannerLink,
     * so onCreate must run before either; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * Filled by withTracking; until then stagInfo is null and container is empty, and those values
     * go into every exposure and click report this adapter sends.
     */
    private var stagInfo: LinkedHashMap<String, String>? = null
    private var container: String = ""

    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        bindBanner(holder, position, item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.home_item_banner_gallery, parent)
    }

    /**
     * Returns the same instance so it can be chained at registration, and it should run before the
     * first bind because exposure is reported on that bind from these fields.
     */
    fun withTracking(stagInfo: LinkedHashMap<String, String>?, container: String): BannerGalleryAdapter {
        this.stagInfo = stagInfo
        this.container = container
        return this
    }

    private fun bindBanner(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        val ivBanner = holder.getView<ImageView>(R.id.iv_content)
        val gallery = holder.getView<CiderGallery>(R.id.gallery_home)

        val collectionItems: List<CollectionItemsBean>? = item?.collectionItems

        // ExtraData
        val extra = item?.extraData ?: ItemListBean.ExtraDataBean().apply {
            // When the item has no extraData, a default with 12dp side padding and 10dp inner
            // padding is used; its background and link keep whatever ExtraDataBean defaults to.
            paddingLeft = 12f
            paddingRight = 12f
            horizontalInnerPadding = 10f
        }

        // 容器间距（左右）
        ItemPaddingHelper.applyPadding(context, ivBanner, extra)

        val screenWidth = ScreenUtils.getScreenWidth(context)
        val contentWidth = screenWidth - AppUtils.dpToPx(extra.paddingLeft + extra.paddingRight)

        // 根据图片宽高比动态计算高度
        val bannerHeight = if (SafeValues.floatOrZero(item?.coverWidth) > 0 && SafeValues.floatOrZero(item?.coverHeight) > 0) {
            (ScreenUtils.getScreenWidth(context) * SafeValues.floatOrZero(item?.coverHeight) / SafeValues.floatOrZero(item?.coverWidth)).toInt()
        } else {
            (ScreenUtils.getScreenWidth(context) * 500 / 375)
        }
        // Height follows the cover ratio scaled to the full screen width: a 1080 px screen and a
        // 750x1000 cover give 1080*1000/750 = 1440; if either cover size is missing or zero, the
        // fallback 1080*500/375 also gives 1440 in integer math.
        ivBanner.layoutParams.height = bannerHeight

        // 加载背景
        ImageLoader.loadWithDefaultSize(
            context,
            ImageUrlUtils.appendWidthRangeUrl(extra.background, screenWidth - AppUtils.dpToPx(extra.offsetLeft + extra.offsetRight)),
            ivBanner
        )

        // 点击跳转
        ivBanner.setOnClickListener(null)
        // The listener was cleared on the line above because holders are recycled: without that, a
        // reused view whose new item has no link, or an empty one, would still open the previous
        // item's link.
        extra.backgroundLinkUrl?.let { url ->
            if (url.isNotEmpty()) {
                ivBanner.setOnClickListener {
                    openBannerLink(arrayOf(url), item, extra, this, position, it)
                }
            }
        }

        // The flag is set before reporting, so rebinding the same item object after scrolling
        // reports nothing more, while a fresh ItemListBean reports again; position + 1 makes the
        // slot 1-based.
        if (item?.hasExposured != true) {
            item?.hasExposured = true
            val scmKey = CompanyReportPointManager.getInstance().buildCacheKey("eEmZzM", item?.blockId, (position + 1).toString())
            val sessionId = CompanyReportPointManager.getInstance().buildContainerKey(container, SafeValues.intOrZero(item?.id).toString())
            val strategyParam: MutableMap<String?, Any?> = HashMap()
            strategyParam["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(stagInfo)
            CompanyReportPointManager.getInstance().reportOperationPositionExposure(scmKey, sessionId, strategyParam)

            // The content argument is the background URL when it is non-empty, otherwise the item
            // title.
            TrackingFacade.getInstance()
                .trackOperationMap(
                    extra.backgroundLinkUrl,
                    "activity_page_" + SessionState.getInstance().lastCategoryId,
                    item?.sort.toString(),
                    "activity_page_" + item?.title,
                    item?.businessType,
                    if (extra.background?.isNotEmpty() == true) extra.background else item?.title,
                    SessionState.getInstance().lastCategoryId
                )
        }

        // The gallery and its description show only when collection items exist; the else branch
        // hides both, so a recycled row never shows a stale gallery.
        if (!collectionItems.isNullOrEmpty()) {
            val count = collectionItems.size

            // A new CiderGalleryAdapter is built on every bind, so the gallery always reflects
            // this item's list.
            val galleryAdapter = CiderGalleryAdapter(context, collectionItems, item)
            gallery.setAdapter(galleryAdapter)

            // 起始位置取大值，页码按条目数取模
            gallery.setSelection(10002, false)

            // The listener receives the raw page index, which starts from the large selection
            // above; openCollectionProduct reduces it modulo count to pick the real entry.
            gallery.setOnGalleryPageSelectListener { index ->
                openCollectionProduct(collectionItems, count, item, this, index)
            }


            gallery.start()

            holder.setGone(R.id.tv_desc, false)
            holder.setGone(R.id.gallery_home, false)
        } else {
            holder.setGone(R.id.tv_desc, true)
            holder.setGone(R.id.gallery_home, true)
        }
    }

    companion object {
        /**
         * Only link[0] is used. The steps run in order: build the OperationInfo, route the link
         * through UrlRouter with the adapter's context, report the click with the same key shape
         * as the exposure, then send trackShareEvent from the OperationInfo fields.
         */
        fun openBannerLink(
            link: Array<String>,
            item: ItemListBean?,
            extra: ItemListBean.ExtraDataBean,
            adapter: BannerGalleryAdapter,
            position: Int,
            view: View
        ) {
            val operationInfo = OperationInfo(
                "",
                link[0],
                "activity_page_" + SessionState.getInstance().lastCategoryId,
                item?.sort.toString(),
                "activity_page_" + item?.title,
                item?.businessType,
                "",
                extra.background
            )

            // For category 12, item id 34 and sort 5, this gives
            // "activity_page-12;activity_34;5-0".
            operationInfo.listSource = "activity_page-" + SessionState.getInstance().lastCategoryId +
                ";activity_" + item?.id + ";" + item?.sort.toString() + "-0"

            UrlRouter.getInstance().dispatch(adapter.context, link[0])

            val scmKey = CompanyReportPointManager.getInstance().buildCacheKey("eEmZzM", item?.blockId, (position + 1).toString())
            val sessionId = CompanyReportPointManager.getInstance().buildContainerKey(adapter.container, SafeValues.intOrZero(item?.id).toString())
            val strategyParam: MutableMap<String?, Any?> = HashMap()
            strategyParam["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(adapter.stagInfo)
            CompanyReportPointManager.getInstance().reportOperationPositionClickScm(scmKey, sessionId, strategyParam)

            TrackingFacade.getInstance()
                .trackShareEvent(
                    link[0],
                    operationInfo.operationPageTitle,
                    operationInfo.operationPosition,
                    operationInfo.operationType,
                    operationInfo.operationTag,
                    operationInfo.operationContent,
                    operationInfo.operationImage,
                    SessionState.getInstance().lastCategoryId
                )
        }

        fun openCollectionProduct(
            list: List<CollectionItemsBean>,
            count: Int,
            item: ItemListBean?,
            adapter: BannerGalleryAdapter,
            index: Int
        ) {
            // For example, with three entries, page index 10004 gives 10004 % 3 = 2, the third
            // entry; count is never zero here because bindBanner only wires this for a non-empty
            // list.
            val logicIndex = index % count
            val bean = list[logicIndex]

            val trackParams = java.util.HashMap<String, Any>()
            trackParams["listType"] = 1
            trackParams["listTitle"] = "item_collection"
            val businessTracking = CompanyReportPointManager.getInstance()
                .encodeTrackingParams("", trackParams)

            // The slot comes from indexOf, so it is the 1-based position of the first equal entry;
            // for distinct entries this is logicIndex + 1.
            val scmKey = CompanyReportPointManager.getInstance()
                .buildCacheKey("eEmZzM", item?.blockId, "${list.indexOf(bean) + 1}")
            val scmValue = CompanyReportPointManager.getInstance()
                .buildContainerKey(adapter.container, bean.scmId)

            val map = HashMap<String, Any>()
            map["stagEventInfo"] = CompanyReportPointManager.getInstance()
                .buildStrategyString(adapter.stagInfo)
            CompanyReportPointManager.getInstance()
                .reportProductClickScm(scmKey, scmValue, map)

            // Null product strings become non-null through SafeValues before they go into the
            // route; listType 1 and the "item_collection" title match the values encoded into
            // businessTracking above.
            RouterManager.getInstance()
                .build("/product/detail")
                .withLong("pid", bean.productId)
                .withBoolean("is_from_product_list", true)
                .withString(
                    "product_name",
                    SafeValues.nonNullString(bean.productName)
                )
                .withString(
                    "product_sale_price",
                    SafeValues.nonNullString(bean.salePrice)
                )
                .withString(
                    "product_original_price",
                    SafeValues.nonNullString(bean.originalPrice)
                )
                .withString(
                    "product_left_tag",
                    SafeValues.nonNullString(bean.leftUpTag)
                )
                .withLong("styleId", 0L)
                .withInt("listType", 1)
                .withString("listTitle", "item_collection")
                .withString("collectionId", bean.collectionId)
                .withString(
                    "businessTracking",
                    businessTracking
                )
                .navigation()
        }
    }
}
