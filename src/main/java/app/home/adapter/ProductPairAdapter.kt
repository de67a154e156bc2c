/*
 * Binds a home-feed row built from the first collection item: a large image sized from that item's
 * aspect ratio, and up to two thumbnails from its component products. onCreate captures the
 * Context, withTracking stores the report parameters, and bindItem lays out the views, sets the
 * click and reports exposure once per item object. A tap on the large image goes to
 * onProductClick, which routes the item's link and reports the click, using the adapter's context
 * and tracking fields.
 */
package app.home.adapter

import com.solneno.R
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.router.UrlRouter
import app.util.ImageLoader
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import app.util2.ItemPaddingHelper
import app.util2.ScreenSize as ScreenUtils
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.base.SessionState
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo

class ProductPairAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {

    /**
     * Assigned in onCreate and read both by bindItem and, through adapter.context, by
     * onProductClick, so onCreate must run first.
     */
    private lateinit var context: Context
    private var stagInfo: LinkedHashMap<String, String>? = null
    private var container: String = ""

    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        bindItem(holder, position, item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.home_item_product_pair, parent)
    }

    /**
     * Returns the same instance for chaining; it should be called before items bind, otherwise
     * reports carry an empty container and a null stagInfo.
     */
    fun withTracking(
        stagInfo: LinkedHashMap<String, String>?,
        container: String
    ): ProductPairAdapter {
        this.stagInfo = stagInfo
        this.container = container
        return this
    }

    private fun bindItem(holder: QuickViewHolder, position: Int, bean: ItemListBean?) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)

        val container = holder.getView<ConstraintLayout>(R.id.cl_container)
        val ivLeft = holder.getView<ImageView>(R.id.iv_big)
        val ivRight1 = holder.getView<ImageView>(R.id.iv_right1)
        val ivRight2 = holder.getView<ImageView>(R.id.iv_right2)

        val collectionItems = bean?.collectionItems
        // With no item or no collection items, the method returns before any view is touched, so
        // nothing is bound and no exposure is reported.
        if (bean == null || collectionItems.isNullOrEmpty()) {
            return
        }

        // The fallback uses 12dp padding on each side and leaves the other ExtraDataBean fields at
        // their defaults.
        var extra = bean?.extraData
        if (extra == null) {
            extra = ItemListBean.ExtraDataBean()
            extra.paddingLeft = 12f
            extra.paddingRight = 12f
        }
        ItemPaddingHelper.applyPadding(context, container, extra)

        // The width is the screen minus both side paddings, clamped at zero so that very large
        // padding cannot yield a negative size.
        val contentWidth = (ScreenUtils.getScreenWidth(context) - AppUtils.dpToPx(
            extra.paddingLeft + extra.paddingRight
        )).coerceAtLeast(0)
        val leftProduct = collectionItems[0]
        val height = leftProduct.height
        val width = leftProduct.width
        // For example, with a contentWidth of 1032 px and a 750x392 product, the height is
        // 1032*392/750 ≈ 539; if either product size is missing or zero, 1032*196/375 also gives
        // about 539.
        val contentHeight = if (height > 0 && width > 0) {
            (contentWidth * height / width).toInt()
        } else {
            contentWidth * 196 / 375
        }
        ivLeft.layoutParams = ViewGroup.LayoutParams(contentWidth, contentHeight)

        ImageLoader.loadWithDefaultSize(
            context,
            ImageUrlUtils.appendWidthRangeUrl(leftProduct.showUrl, contentWidth),
            ivLeft
        )

        // Only the first two component products are shown; any more are ignored. Visibility is set
        // in every branch because recycled rows may carry a previous item's state.
        val subItems = leftProduct.componentProductInfoList
        if (!subItems.isNullOrEmpty()) {
            // Both thumbnails request an image URL sized for a 75dp width.
            val st = AppUtils.dpToPx(75f)
            ImageLoader.loadWithDefaultSize(
                context,
                ImageUrlUtils.appendWidthRangeUrl(subItems[0].productImgUrl, st),
                ivRight1
            )
            ivRight1.visibility = View.VISIBLE
            if (subItems.size >= 2) {
                ImageLoader.loadWithDefaultSize(
                    context,
                    ImageUrlUtils.appendWidthRangeUrl(subItems[1].productImgUrl, st),
                    ivRight2
                )
                ivRight2.visibility = View.VISIBLE
            } else {
                ivRight2.visibility = View.GONE
            }
        } else {
            ivRight1.visibility = View.GONE
            ivRight2.visibility = View.GONE
        }

        // 大图点击打开 leftProduct.linkUrl
        val finalBean = bean
        // The listener is replaced on each bind and captures this bind's leftProduct, so a
        // recycled view opens the current link.
        ivLeft.setOnClickListener { view ->
            onProductClick(leftProduct, finalBean, this, view)
        }

        // The flag is set before reporting, so each item object reports exposure once. The slot is
        // always "1", and the session key uses the left product's scmId.
        if (bean?.hasExposured != true) {
            bean?.hasExposured = true
            val scmKey = CompanyReportPointManager.getInstance()
                .buildCacheKey("eEmZzM", bean.blockId, "1")
            val sessionId = CompanyReportPointManager.getInstance()
                .buildContainerKey(this.container, leftProduct.scmId)
            val strategyParam: MutableMap<String?, Any?> = HashMap()
            strategyParam["stagEventInfo"] = CompanyReportPointManager.getInstance()
                .buildStrategyString(stagInfo)
            CompanyReportPointManager.getInstance()
                .reportOperationPositionExposure(scmKey, sessionId, strategyParam)

            // With sort 3, the position string is "3-3"; the content argument is showUrl when it
            // is non-empty, otherwise mainTitle, and an empty string when both are missing.
            TrackingFacade.getInstance()
                .trackOperationMap(
                    leftProduct.linkUrl,
                    "activity_page_" + SessionState.getInstance().lastCategoryId,
                    bean.sort.toString() + "-" + bean.sort.toString(),
                    "activity_page_" + bean.title,
                    bean.businessType,
                    if (TextUtils.isEmpty(leftProduct.showUrl)) leftProduct.mainTitle ?: "" else leftProduct.showUrl,
                    SessionState.getInstance().lastCategoryId
                )
        }
    }

    companion object {
        /**
         * The steps run in order: build the OperationInfo, dispatch product.linkUrl with the
         * adapter's context, report the click under slot "1" with the product's scmId, then send
         * trackShareEvent from the OperationInfo fields.
         */
        fun onProductClick(
            product: CollectionItemsBean,
            item: ItemListBean?,
            adapter: ProductPairAdapter,
            view: View
        ) {
            val operationInfo = OperationInfo(
                "",
                product.linkUrl,
                "activity_page_" + SessionState.getInstance().lastCategoryId,
                item?.sort.toString() + "-" + item?.sort.toString(),
                "activity_page_" + item?.title,
                item?.businessType,
                product.mainTitle ?: "",
                product.showUrl
            )

            // For category 12, item id 34 and sort 3, this gives
            // "activity_page-12;activity_34;3-3".
            operationInfo.listSource = "activity_page-" + SessionState.getInstance().lastCategoryId +
                ";activity_" + item?.id + ";" + item?.sort.toString() + "-" + item?.sort.toString()

            UrlRouter.getInstance().dispatch(adapter.context, product.linkUrl)

            val scmKey = CompanyReportPointManager.getInstance()
                .buildCacheKey("eEmZzM", item?.blockId, "1")
            val sessionId = CompanyReportPointManager.getInstance()
                .buildContainerKey(adapter.container, product.scmId)
            val strategyParam: MutableMap<String?, Any?> = HashMap()
            strategyParam["stagEventInfo"] = CompanyReportPointManager.getInstance()
                .buildStrategyString(adapter.stagInfo)
            CompanyReportPointManager.getInstance()
                .reportOperationPositionClickScm(scmKey, sessionId, strategyParam)

            TrackingFacade.getInstance()
                .trackShareEvent(
                    product.linkUrl,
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
