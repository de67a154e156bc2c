/*
 * Builds one list row of up to two collection cards side by side, each with an image, title,
 * subtitle and up to two product thumbnails with prices. onCreate stores the Context that
 * bindItem, bindProduct and onItemClick later read, so binding before creation fails on the
 * lateinit field. Each bind clears the row and inflates fresh child layouts. A discount flag
 * computed once per row keeps price lines aligned across cards. Each card reports an exposure once
 * per bean, and a click routes to the card's link and reports with the same cache and container
 * keys.
 */
package app.home.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.router.UrlRouter
import app.util.ColorParser
import app.util.ImageLoader
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import app.util2.ItemPaddingHelper
import app.util2.RichTextBuilder
import app.util2.ScreenSize
import app.util2.UrlUtils
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.databinding.LlHomePersonChannelEntranceChildItemBinding
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.PersonalProductInfoBean
import com.solneno.widget.ResizeImageView
import com.solneno.widget.fonts.FontsTextView

class ChannelEntranceAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {
    /**
     * Assigned only in onCreate, and each onCreate overwrites it; any read before the first
     * onCreate throws.
     */
    private lateinit var context: Context

    /**
     * Set through setTracking. stagInfo becomes the strategy string in exposure and click reports,
     * and container goes into the container key. container stays empty until setTracking is
     * called.
     */
    private var stagInfo : LinkedHashMap<String, String>? = null
    private var container = ""

    /**
     * Caps the cards per row and also divides the available width between them.
     */
    private val columnCount = 2
    private val productsPerItem = 2

    /**
     * Returns this so the call can be chained onto construction.
     */
    fun setTracking(stagInfo : LinkedHashMap<String, String>?, container : String) : ChannelEntranceAdapter {
        this.stagInfo = stagInfo
        this.container = container
        return this
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.ll_home_person_channel_entrance_item, parent)
    }

    override fun onBind(holder: QuickViewHolder, position: Int, itemBean: ItemListBean?) {
        bindItem(holder, position, itemBean)
    }

    private fun bindItem(holder: QuickViewHolder, position: Int, itemBean: ItemListBean?) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)

        val screenWidth = ScreenSize.getScreenWidth()

        // With no extraData, a default with 12 on each side is used so the padding and width math
        // below still have values.
        val extraData = itemBean?.extraData ?: ItemListBean.ExtraDataBean().apply {
            this.paddingLeft = 12f
            this.paddingRight = 12f
        }

        val rootLayout = holder.itemView as LinearLayout
        ItemPaddingHelper.applyPadding(context, rootLayout, extraData)
        // The holder's row is reused, so views from an earlier bind must go or cards would pile
        // up.
        rootLayout.removeAllViews()

        // Side paddings plus the 10 dp gap between cards, in px. For example, if 12 + 12 + 10 = 34
        // dp converts to 102 px on a 1080 px screen, each card gets (1080 - 102) / 2 = 489 px,
        // with integer division dropping any remainder.
        val paddingHor = AppUtils.dpToPx(
            extraData.paddingLeft + extraData.paddingRight + 10
        )
        val itemWidth = (screenWidth - paddingHor) / columnCount

        val collectionItems = itemBean?.collectionItems

        // Computed before the empty check because hasPriceDiscount returns false on null or empty
        // by itself.
        val allHasDiscount = hasPriceDiscount(collectionItems)

        // Padding is applied and old views are removed before this return, so an empty entry
        // leaves an empty row.
        if (itemBean == null || collectionItems == null || collectionItems.isEmpty()) {
            return
        }

        // Only the first columnCount items are shown. A null entry is skipped but keeps its index,
        // so for [null, b] only b is added and it still gets the 10 dp start margin.
        for (row in 0 until columnCount) {
            if (row >= collectionItems.size) {
                break
            }
            val item = collectionItems[row] ?: continue

            val binding = LlHomePersonChannelEntranceChildItemBinding.inflate(
                LayoutInflater.from(context)
            )

            // Main image
            val mainImgUrl = ImageUrlUtils.buildWidthRangeUrl(
                item.showUrl, screenWidth / 3
            )
            // The main image is requested at a third of the screen width.
            ImageLoader.loadWithDefaultSize(context, mainImgUrl, binding.ivMain)

            // Title
            binding.tvTitle.text = item.mainTitle
            // Colors are set only when given; otherwise the layout's default color stays.
            if (!item.mainTitleColor.isNullOrEmpty()) {
                binding.tvTitle.setTextColor(
                    ColorParser.parseColor(item.mainTitleColor)
                )
            }

            // Subtitle
            binding.tvSubtitle.text = item.subTitle
            if (!item.subTitleColor.isNullOrEmpty()) {
                binding.tvSubtitle.setTextColor(
                    ColorParser.parseColor(item.subTitleColor)
                )
            }

            // Bind sub products (max 2)
            val componentProducts = item.componentProductInfoList
            // Only the first two products are bound. With one product, the second slot keeps
            // whatever the inflated layout shows.
            if (!componentProducts.isNullOrEmpty()) {
                val product0 = componentProducts[0]
                val productImg1: ResizeImageView = binding.ivProductImg1
                val productPrice1: FontsTextView = binding.tvProductPrice1
                val productDeletePrice1: FontsTextView = binding.tvProductDeletePrice1
                bindProduct(
                    product0,
                    productImg1,
                    productPrice1,
                    productDeletePrice1,
                    allHasDiscount
                )

                if (componentProducts.size >= productsPerItem) {
                    val product1 = componentProducts[1]
                    val productImg2: ResizeImageView = binding.ivProductImg2
                    val productPrice2: FontsTextView = binding.tvProductPrice2
                    val productDeletePrice2: FontsTextView = binding.tvProductDeletePrice2
                    bindProduct(
                        product1,
                        productImg2,
                        productPrice2,
                        productDeletePrice2,
                        allHasDiscount
                    )
                }
            }

            val params = LinearLayout.LayoutParams(
                itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // The second card's 10 dp start margin is the gap already subtracted in
                // paddingHor.
                marginStart = if (row == 0) 0 else AppUtils.dpToPx(10f)
            }
            rootLayout.addView(binding.root, params)

            // Passes this adapter so onItemClick can read its context and tracking fields.
            binding.root.setOnClickListener {
                onItemClick(item, itemBean, this, it)
            }


            // The flag lives on the bean, so rebinding the same bean does not report again, while
            // a new bean list reports again.
            if (!item.hasExposured) {
                item.hasExposured = true
                // Builds a product list link from collectionId when no link is set. The bean is
                // changed in place, so the later click and the tracking call below see this link
                // too.
                if (item.linkUrl.isNullOrEmpty() && !item.collectionId.isNullOrEmpty()) {
                    item.linkUrl = UrlUtils.setQueryParam("cider://product/list", "collection_id", item.collectionId)
                }

                val blockId = itemBean.blockId
                // Inside this block, row is the item's 1-based position in the full list, not the
                // loop index. indexOf returns the first equal element, so two equal items report
                // the same position.
                val row = (collectionItems.indexOf(item) + 1).toString()
                // The same constant and key shape are used in onItemClick, so exposure and click
                // produce matching keys.
                val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(
                    "1001419", blockId, row
                )
                val containerKey = CompanyReportPointManager.getInstance().buildContainerKey(
                    container, item.scmId
                )

                val eventInfoMap = HashMap<String, Any>()
                eventInfoMap["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(stagInfo)

                CompanyReportPointManager.getInstance().reportOperationPositionExposure(
                    cacheKey, containerKey, eventInfoMap
                )

                // The content sent is the image URL, or the main title when there is no image.
                TrackingFacade.getInstance().trackOperationMap(
                    item.linkUrl,
                    "activity_page_" + SessionState.getInstance().lastCategoryId,
                    "${itemBean.sort}-${item.sort}",
                    "activity_page_" + itemBean.title,
                    itemBean.businessType,
                    if (!item.showUrl.isNullOrEmpty()) item.showUrl else item.mainTitle,
                    SessionState.getInstance().lastCategoryId
                )
            }
        }
    }

    /**
     * Reads adapter.context, so it must run after onCreate.
     */
    fun onItemClick(item: CollectionItemsBean, itemBean: ItemListBean, adapter: ChannelEntranceAdapter, it: View) {
        if (item.linkUrl.isNullOrEmpty() && !item.collectionId.isNullOrEmpty()) {
            item.linkUrl = UrlUtils.setQueryParam("cider://product/list", "collection_id", item.collectionId)
        }

        val operationInfo = OperationInfo(
            "",
            item.linkUrl,
            "activity_page_" + SessionState.getInstance().lastCategoryId,
            "${itemBean.sort}-${item.sort}",
            "activity_page_" + itemBean.title,
            itemBean.businessType,
            item.mainTitle,
            item.showUrl
        )
        operationInfo.listSource = "activity_page-${SessionState.getInstance().lastCategoryId}" +
                ";activity_${itemBean.id};${itemBean.sort}-${item.sort}"

        // Navigation happens before reporting. If neither a link nor a collectionId was present,
        // an empty link is dispatched.
        UrlRouter.getInstance().dispatch(adapter.context, item.linkUrl)

        val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(
            "1001419", itemBean.blockId, (itemBean.collectionItems.indexOf(item) + 1).toString()
        )
        val containerKey = CompanyReportPointManager.getInstance().buildContainerKey(
            adapter.container, item.scmId
        )

        val eventInfoMap = HashMap<String, Any>()
        eventInfoMap["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(adapter.stagInfo)

        CompanyReportPointManager.getInstance().reportOperationPositionClickScm(cacheKey, containerKey, eventInfoMap)

        TrackingFacade.getInstance().trackShareEvent(
            item.linkUrl,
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
     * Scans the same cells that bindItem shows, first two cards and first two products each, and
     * returns true on the first product whose original price is non-empty and differs from its
     * sale price. For example, original "20" and sale "15" give true, while "15" and "15" do not.
     */
    fun hasPriceDiscount(list: List<CollectionItemsBean?>?): Boolean {
        if (list.isNullOrEmpty()) return false
        for (i in 0 until columnCount) {
            if (i >= list.size) break
            val item = list[i] ?: continue
            val componentProducts = item.componentProductInfoList
            if (componentProducts.isNullOrEmpty()) continue
            for (j in 0 until productsPerItem) {
                if (j >= componentProducts.size) break
                val p = componentProducts[j]
                // TextUtils.equals compares string contents and treats two nulls as equal.
                if (!p.originalPrice.isNullOrEmpty() && !TextUtils.equals(p.originalPrice, p.salePrice)) {
                    return true
                }
            }
        }
        return false
    }

    fun bindProduct(
        bean: PersonalProductInfoBean?,
        imageView: ImageView,
        tvPrice: TextView,
        tvOriginalPrice: TextView,
        allHasDiscount: Boolean
    ) {
        // Thumbnails are requested at a quarter of the screen width.
        val screenWidth = ScreenSize.getScreenWidth()
        ImageLoader.loadWithDefaultSize(
            context,
            ImageUrlUtils.buildWidthRangeUrl(bean?.productImgUrl, screenWidth / 4),
            imageView
        )

        tvPrice.text = bean?.salePrice

        val originalPrice = bean?.originalPrice
        // Same discount test as in hasPriceDiscount, so the struck-through price shows exactly for
        // the products that set that flag.
        if (!originalPrice.isNullOrEmpty() && !TextUtils.equals(originalPrice, bean?.salePrice)) {
            tvOriginalPrice.visibility = View.VISIBLE
            tvOriginalPrice.text = RichTextBuilder.create(originalPrice)
                .setStrikethrough()
                .build()
            tvPrice.setTextColor(ContextCompat.getColor(context, R.color.BrandError))
        } else {
            // INVISIBLE keeps the line's space when some other product in the row shows a struck
            // price, so the price lines stay aligned; GONE collapses it when no product in the row
            // does.
            tvOriginalPrice.visibility = if (allHasDiscount) View.INVISIBLE else View.GONE
            tvPrice.setTextColor(ContextCompat.getColor(context, R.color.Black))
        }
    }

}
