/*
 * Binds one adapter row holding up to two personalized channel cards side by side, each with a
 * background image, a title, a subtitle and up to two products showing their sale price and a
 * struck-through original price. onCreate stores the Context that every later bind uses, so onBind
 * must not run before onCreate. Each bind clears the row's LinearLayout and rebuilds it. Before
 * building, showDeletePriceView checks whether any shown product has a distinct original price, so
 * that every product in the row reserves the same price space. Each card routes and reports a
 * click when tapped, and reports an exposure once per collection item.
 */
package com.solneno.ui.activity.activities.listeners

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

import cider.lib.utils.ColorUtil
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.GlideUtil

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.CiderGlobalManager
import com.solneno.databinding.LlHomePersonChannelEntranceChildItemBinding
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.ReportPointManager
import com.solneno.router.CRouter
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.PersonalProductInfoBean
import app.util2.ScreenSize as AppResource
import app.util2.ItemPaddingHelper as DensityUtil
import com.solneno.utils.ImgUrlUtil
import app.util2.RichTextBuilder as SpannableStringUtils
import app.util2.UrlUtils
import app.util2.AppUtils as Util

import kotlin.math.min

/**
 * 个性化频道入口模块
 */
class Type36PersonalizedChannelListener :
    BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {

    /**
     * Passed to getAllStagEventInfo for both click and exposure reports; stays null until
     * setStagEventInfo is called.
     */
    private var mStagEventMap: LinkedHashMap<String, String>? = null
    /**
     * Used as the first argument of getCurrentScmStr in both reports; empty until setStagEventInfo
     * is called.
     */
    private var containerStr: String = ""
    /**
     * Maximum number of cards per row; showDeletePriceView uses the same cap, so it only inspects
     * cards that are actually drawn.
     */
    private val TOTAL_ITEMS_IN_PCE = 2
    /**
     * Maximum number of products drawn inside one card.
     */
    private val TOTAL_PRODUCTS_IN_GROUP = 2

    /**
     * Assigned in onCreate and read by every bind and click; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        setItemData(holder, position, item)

    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.ll_home_person_channel_item, parent)
    }

    /**
     * Returns the same instance so the call can be chained right after construction.
     */
    fun setStagEventInfo(
        stagEventMap: LinkedHashMap<String, String>?,
        container: String,
    ): Type36PersonalizedChannelListener {
        this.mStagEventMap = stagEventMap
        this.containerStr = container
        return this@Type36PersonalizedChannelListener
    }

    private fun setItemData(
        holder: QuickViewHolder,
        position: Int,
        itemListBean: ItemListBean?,
    ) {

        holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        var extraData = itemListBean?.extraData
        // Without extra data the row falls back to 12 units of padding on each side, which also
        // feeds the width calculation below.
        if (extraData == null) {
            extraData = ItemListBean.ExtraDataBean()
            extraData.paddingLeft = 12.0f
            extraData.paddingRight = 12.0f
        }
        // The inflated root must be a LinearLayout, otherwise this cast throws ClassCastException.
        val containerLayout = holder.itemView as LinearLayout
        DensityUtil.setViewPadding(context, containerLayout, extraData)
        // Recycled holders still contain the previous row's cards, so they are cleared before new
        // cards are added.
        containerLayout.removeAllViews()
        // Two equal card widths: screen width minus both paddings and the 10dp gap, halved. For
        // example, with paddings of 12 and 12, dip2px(34) is 102 px at 3 px per dp, so a 1080 px
        // screen gives (1080 - 102) / 2 = 489 px per card.
        val itemWidth = (AppResource.getScreenWidth() -
                Util.dip2px(
                    (extraData.paddingLeft + extraData.paddingRight + 10).toFloat()
                )) / 2

        // Runs before the null check because showDeletePriceView handles a null list itself.
        val hasDeletePrice: Boolean = showDeletePriceView(itemListBean?.collectionItems)

        val itemList = itemListBean?.collectionItems
        // An empty or missing list leaves the row padded but with no cards.
        if (itemListBean == null || itemList.isNullOrEmpty()) return
        for (i in 0 until TOTAL_ITEMS_IN_PCE) {
            if (i >= (itemListBean?.collectionItems?.size).getValue()) break
            // Null entries are skipped, so a null first item produces a row with only the second
            // card.
            val collectionItem = itemListBean?.collectionItems?.get(i) ?: continue
            val itemBinding = LlHomePersonChannelEntranceChildItemBinding.inflate(
                LayoutInflater.from(
                    context
                )
            )

            //主背景图
            GlideUtil.glideNormal(context,
                ImgUrlUtil.addSuffix(collectionItem.showUrl, AppResource.getScreenWidth() / 3),
                itemBinding.ivBackground
            )
            itemBinding.tvTitle.text = collectionItem.mainTitle
            // The binding is freshly inflated on every bind, so when no color is given the
            // layout's default color applies and no earlier color is carried over.
            if (collectionItem.mainTitleColor.isNullOrEmpty().not())
                itemBinding.tvTitle.setTextColor(
                    ColorUtil.color2Int(
                        collectionItem.mainTitleColor
                    )
                )
            itemBinding.tvSubTitle.text = collectionItem.subTitle
            if (collectionItem.subTitleColor.isNullOrEmpty().not())
                itemBinding.tvSubTitle.setTextColor(
                    ColorUtil.color2Int(
                        collectionItem.subTitleColor
                    )
                )

            // The first product needs a non-empty list and the second needs at least two entries.
            // Product views without data keep their inflated state.
            if (Util.notEmpty(collectionItem.componentProductInfoList)) {
                //商品1
                val productInfo1 = collectionItem.componentProductInfoList[0]
                showProductInfo(
                    productInfo1,
                    itemBinding.ivProductImg1,
                    itemBinding.tvProductPrice1,
                    itemBinding.tvProductDeletePrice1,
                    hasDeletePrice
                )

                if (collectionItem.componentProductInfoList.size >= TOTAL_PRODUCTS_IN_GROUP) {
                    //商品二
                    val productInfo2 = collectionItem.componentProductInfoList[1]
                    showProductInfo(
                        productInfo2,
                        itemBinding.ivProductImg2,
                        itemBinding.tvProductPrice2,
                        itemBinding.tvProductDeletePrice2,
                        hasDeletePrice
                    )
                }
            }

            itemBinding.root.setOnClickListener {
                var linkUrl: String? = ""
                // When there is no link but a collection id exists, a product-list link is built
                // from that id and written back into the bean, so later clicks and the exposure
                // report reuse it.
                if (collectionItem.linkUrl.isNullOrEmpty()
                    && collectionItem.collectionId.isNullOrEmpty().not()
                ) {
                    collectionItem.linkUrl = UrlUtils.addParam(
                        "cider://product/list", "collection_id",
                        collectionItem.collectionId
                    )
                }
                linkUrl = collectionItem.linkUrl

                // The position argument joins the block sort and the card sort, for example block
                // 3 and card 1 give "3-1".
                val operationInfo: OperationInfo = OperationInfo(
                    "",
                    linkUrl,
                    "activity_page_" + CiderGlobalManager.getInstance()
                        .currentActivityId,
                    "${itemListBean?.sort}-${collectionItem.sort}",
                    "activity_page_" + itemListBean?.title,
                    itemListBean?.businessType,
                    collectionItem.mainTitle,
                    collectionItem.showUrl
                )
                // For example: "activity_page-<activity id>;activity_<block id>;3-1".
                operationInfo.listSource = "activity_page-${CiderGlobalManager.getInstance()
                    .currentActivityId};" +
                        "activity_${itemListBean?.id};${itemListBean?.sort}-${collectionItem.sort}"
                //路由
                CRouter.getInstance().route(
                    context,
                    linkUrl
                )

                //点击埋点
                val referLoc =
                    itemListBean.blockId
                // Position of the card counted from 1, so the second card reports 2.
                val referElement =
                    itemListBean.collectionItems.indexOf(collectionItem) + 1

                // The spm combines a fixed page code, the block id and the card position; the scm
                // combines the container string and the card's scmId.
                val spm = CompanyReportPointManager.getInstance().getCurrentSpmStr(
                    "1001419",
                    referLoc, referElement.toString()
                )
                val scm = CompanyReportPointManager.getInstance().getCurrentScmStr(
                    containerStr,
                    collectionItem.scmId
                )

                val intercepts = hashMapOf<String, Any>()
                intercepts["stagEventInfo"] =
                    CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)
                CompanyReportPointManager.getInstance()
                    .cReportOperationPotionClickEvent(spm, scm, intercepts)

                // Second click report, sent through the other manager using the fields assembled
                // in operationInfo.
                ReportPointManager.getInstance().reportOperationPositionClickForActivity(
                    linkUrl,
                    operationInfo.operationPageTitle,
                    operationInfo.operationPosition,
                    operationInfo.operationType,
                    operationInfo.operationTag,
                    operationInfo.operationContent,
                    operationInfo.operationImage,
                    CiderGlobalManager.getInstance().currentActivityId

                )
            }

            val lp =
                LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Only the second card gets a start margin, the same 10dp that was subtracted in the
            // width calculation.
            lp.marginStart = if (i == 0) 0 else Util.dip2px(10f)
            containerLayout.addView(itemBinding.root, lp)

            // The flag lives on the bean, so scrolling back to the row or rebinding it does not
            // report the same card again while that bean is reused.
            if (!collectionItem.hasExposured) {
                collectionItem.hasExposured = true
                // Same link fallback as the click handler, so the exposure carries a link even if
                // the card is never tapped.
                if (collectionItem.linkUrl.isNullOrEmpty()
                    && collectionItem.collectionId.isNullOrEmpty().not()
                ) {
                    collectionItem.linkUrl = UrlUtils.addParam(
                        "cider://product/list", "collection_id",
                        collectionItem.collectionId
                    )
                }
                val referLoc =
                    itemListBean.blockId
                val referElement = itemListBean.collectionItems.indexOf(collectionItem) + 1
                val spm = CompanyReportPointManager.getInstance().getCurrentSpmStr(
                    "1001419",
                    referLoc, referElement.toString()
                )
                val scm = CompanyReportPointManager.getInstance().getCurrentScmStr(
                    containerStr,
                    collectionItem.scmId
                )

                val intercepts = hashMapOf<String, Any>()
                intercepts["stagEventInfo"] =
                    CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)
                // Mirrors the click reports. The exposure content is showUrl when it is non-empty,
                // otherwise mainTitle.
                CompanyReportPointManager.getInstance()
                    .cReportOperationPotionExposureEvent(spm, scm, intercepts)
                //推广爆光
                ReportPointManager.getInstance().reportOperationPositionExposureForActivity(
                    collectionItem.linkUrl,
                    "activity_page_" + CiderGlobalManager.getInstance()
                        .currentActivityId,
                    "${itemListBean?.sort}-${collectionItem.sort}",
                    "activity_page_" + itemListBean?.title,
                    itemListBean?.businessType,
                    if (collectionItem.showUrl.isNullOrEmpty().not()) collectionItem.showUrl else
                        collectionItem.mainTitle,
                    CiderGlobalManager.getInstance().currentActivityId
                )

            }
        }
    }


    /**
     * Loads the product image at a quarter of the screen width and fills in the price pair for one
     * product slot.
     */
    private fun showProductInfo(
        productInfo: PersonalProductInfoBean?,
        ivProductImg: ImageView,
        tvProductPrice: TextView,
        tvProductDeletePrice: TextView,
        hasDeletePrice: Boolean,
    ) {
        GlideUtil.glideNormal(
            context,
            ImgUrlUtil.addSuffix(productInfo?.productImgUrl, AppResource.getScreenWidth() / 4),
            ivProductImg
        )
        tvProductPrice.text = productInfo?.salePrice
        // The strikethrough appears only when an original price exists and differs from the sale
        // price. For example, 29.99 against 19.99 shows it and colors the sale price with
        // color_1659EB; equal prices hide it and the sale price stays black.
        if (productInfo?.originalPrice.isNullOrEmpty()
                .not() && !TextUtils.equals(productInfo?.originalPrice, productInfo?.salePrice)
        ) {
            tvProductDeletePrice.visibility = View.VISIBLE
            val stringBuilder = SpannableStringUtils.getBuilder(
                productInfo?.originalPrice.toString()
            ).setStrikethrough().create()
            tvProductDeletePrice.text = stringBuilder

            tvProductPrice.setTextColor(ContextCompat.getColor(context, R.color.color_1659EB))
        } else {
            // INVISIBLE keeps the line's height when another product in the row has a struck
            // price, so the prices stay aligned; GONE collapses it when none does.
            tvProductDeletePrice.visibility = if(hasDeletePrice)View.INVISIBLE else View.GONE
            tvProductPrice.setTextColor(ContextCompat.getColor(context, R.color.black))
        }
    }

    /**
     * Checks the same first two cards and first two products of each. Returns true at the first
     * product whose non-empty original price differs from its sale price, and false for a null or
     * empty list.
     */
    private fun showDeletePriceView(collectionItems: List<CollectionItemsBean>?): Boolean {
        var hasDeletePrice: Boolean = false
        if (Util.notEmpty(collectionItems)) {
            for (i in 0 until TOTAL_ITEMS_IN_PCE) {
                // With fewer than two cards the scan ends early and returns the result found so
                // far.
                if (i >= (collectionItems?.size).getValue()) return hasDeletePrice
                val collectionItem = collectionItems?.get(i) ?: continue

                if (Util.notEmpty(collectionItem.componentProductInfoList)) {
                    // min keeps the index inside lists that hold a single product.
                    for (i in 0 until min(
                        TOTAL_PRODUCTS_IN_GROUP,
                        collectionItem.componentProductInfoList.size
                    )) {
                        val productInfo = collectionItem.componentProductInfoList[i]
                        if (productInfo.originalPrice.isNullOrEmpty().not() &&
                            TextUtils.equals(
                                productInfo.originalPrice,
                                productInfo.salePrice
                            ).not()
                        ) {
                            hasDeletePrice = true
                            return hasDeletePrice
                        }
                    }

                }
            }
        }
        return hasDeletePrice
    }
}
