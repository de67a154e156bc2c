/*
 * Renders a row of up to two collection cards inside a horizontal LinearLayout. Each card shows a
 * background image, a coloured title and subtitle, and up to four product thumbnails. The adapter
 * calls onCreate, which stores the Context, and then onBind, which hands off to setItemData, so
 * the Context field must be set before any bind. setStagEventInfo supplies the map and container
 * string that every click and exposure report reads. Each card routes to its collection's link on
 * click, and it reports a click and a one-time exposure through the two report managers.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import cider.lib.utils.ColorUtil
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.GlideUtil

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.CiderGlobalManager
import com.solneno.databinding.LlHomePersonRankEntranceChildItemBinding
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.ReportPointManager
import com.solneno.router.CRouter
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import app.util2.ScreenSize as AppResource
import app.util2.ItemPaddingHelper as DensityUtil
import com.solneno.utils.ImgUrlUtil
import app.util2.ScreenSize as ScreenUtils
import app.util2.UrlUtils
import app.util2.AppUtils as Util

/**
 *    3.application_templates : 38 实单 千人千面 热卖榜单入口
 */

class Type38PersonalizedRankListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {
    /**
     * Set in onCreate and read by every bind and click; because it is lateinit, setItemData throws
     * if it runs before onCreate.
     */
    private lateinit var context: Context
    /**
     * Passed, possibly null, to getAllStagEventInfo on each click and exposure report.
     */
    private var mStagEventMap: LinkedHashMap<String, String>? = null
    /**
     * Container part of the scm string; it stays empty unless setStagEventInfo is called.
     */
    private var containerStr = ""

    /**
     * Returns this so the call can be chained onto construction when the listener is registered
     * with the adapter.
     */
    fun setStagEventInfo(stagEventMap: LinkedHashMap<String, String>?,container:String) :Type38PersonalizedRankListener{
        this.mStagEventMap = stagEventMap
        containerStr = container
        return this
    }

    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        setItemData(holder, position, item);
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context;
        return QuickViewHolder(R.layout.ll_home_person_rank_item, parent)
    }

    /**
     * Cap on cards per row; any further collections in the item are ignored.
     */
    private val TOTAL_ITEMS_IN_PCE = 2
    /**
     * Cap on thumbnails per card, matching the four product image views in the card binding.
     */
    private val TOTAL_PRODUCTS_IN_GROUP = 4
    private fun setItemData(holder: QuickViewHolder, position: Int, itemListBean: ItemListBean?) {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        // When the item has no extra data, a default with 12 left and 12 right padding is used, so
        // the width calculation below always has numbers to work with.
        var extraDataBean: ItemListBean.ExtraDataBean? = itemListBean?.extraData
        if (extraDataBean == null) {
            extraDataBean = ItemListBean.ExtraDataBean()
            extraDataBean.paddingLeft = 12f
            extraDataBean.paddingRight = 12f
        }

        val imgScreenWidth = AppResource.getScreenWidth()
        val llSelect = holder.itemView as LinearLayout

        val extra = llSelect
        DensityUtil.setViewPadding(context, extra, extraDataBean)
        // Holders are recycled, so cards added by an earlier bind are removed first; without this,
        // each rebind would append more cards to the row.
        llSelect.removeAllViews()

        // Each card gets half of the width left after both paddings and the 10 dp gap that the
        // second card's start margin uses. Example: on a 1080 px screen with 12+12+10 = 34 dp, if
        // dip2px(34) gives 102 px, each card is (1080 - 102) / 2 = 489 px.
        val itemWidth: Int =
            (ScreenUtils.getScreenWidth(context) -
                    Util.dip2px(extraDataBean.paddingLeft + extraDataBean.paddingRight + 10)) / 2

        // An empty or missing collection list leaves the row padded but with no cards.
        if (!Util.notEmpty(itemListBean?.collectionItems)) {
            return
        }
        for (i in 0 until TOTAL_ITEMS_IN_PCE) {
            // Stops early when there are fewer than two collections, so a single collection gives
            // one half-width card.
            if (i >= (itemListBean?.collectionItems?.size).getValue()) {
                break
            }
            val collectionsBean = itemListBean?.collectionItems?.get(i)
            collectionsBean?.run {
                // A fresh card binding is inflated for each collection on every bind; nothing is
                // reused from earlier binds.
                val itemBinding = LlHomePersonRankEntranceChildItemBinding.inflate(LayoutInflater.from(context))
                // The background is requested at a third of the screen width through the url
                // suffix.
                GlideUtil.glideNormal(
                    context,
                    ImgUrlUtil.addSuffix(showUrl, imgScreenWidth / 3),
                    itemBinding.ivBackground
                )
                itemBinding.tvTitle.text = mainTitle
                // A colour from the data replaces the layout's text colour only when the string is
                // non-empty; otherwise the layout default stays.
                if (!TextUtils.isEmpty(collectionsBean.mainTitleColor)) {
                    itemBinding.tvTitle.setTextColor(ColorUtil.color2Int(collectionsBean.mainTitleColor))
                }
                itemBinding.tvSubTitle.text = subTitle
                if (!TextUtils.isEmpty(collectionsBean.subTitleColor)) {
                    itemBinding.tvSubTitle.setTextColor(ColorUtil.color2Int(collectionsBean.subTitleColor))
                }
                if (Util.notEmpty(collectionsBean.componentProductInfoList)) {
                    // Products after the fourth are ignored. With fewer than four, the unused
                    // image views keep the layout's default, since the binding is new.
                    for (j in 0 until TOTAL_PRODUCTS_IN_GROUP) {
                        if (j >= collectionsBean.componentProductInfoList.size) {
                            break
                        }
                        val productBean = collectionsBean.componentProductInfoList[j]
                        when (j) {
                            // Index j selects the image view, and each thumbnail is requested at a
                            // fifth of the screen width.
                            0 -> GlideUtil.glideNormal(
                                context,
                                ImgUrlUtil.addSuffix(productBean.productImgUrl, imgScreenWidth / 5),
                                itemBinding.ivProductImg1
                            )
                            1 -> GlideUtil.glideNormal(
                                context,
                                ImgUrlUtil.addSuffix(productBean.productImgUrl, imgScreenWidth / 5),
                                itemBinding.ivProductImg2
                            )
                            2 -> GlideUtil.glideNormal(
                                context,
                                ImgUrlUtil.addSuffix(productBean.productImgUrl, imgScreenWidth / 5),
                                itemBinding.ivProductImg3
                            )
                            3 -> GlideUtil.glideNormal(
                                context,
                                ImgUrlUtil.addSuffix(productBean.productImgUrl, imgScreenWidth / 5),
                                itemBinding.ivProductImg4
                            )
                        }
                    }
                }
                itemBinding.root.setOnClickListener {
                    // When there is no link but there is a collection id, a product list link
                    // carrying collection_id is built and written back into the bean, so later
                    // clicks and the reports below use it.
                    if (TextUtils.isEmpty(collectionsBean.linkUrl) && !TextUtils.isEmpty(collectionsBean.collectionId)) {
                        val url = UrlUtils.addParam("cider://product/list", "collection_id", collectionsBean.collectionId)
                        collectionsBean.linkUrl = url
                    }
                    // The not-null assertion holds because collectionsBean could only be read from
                    // a non-null itemListBean. Position is built as "rowSort-collectionSort"; for
                    // example, row sort 3 and collection sort 2 give "3-2".
                    val operationInfo = OperationInfo("",
                        collectionsBean.linkUrl,
                        "activity_page_" + CiderGlobalManager.getInstance().currentActivityId,
                        itemListBean!!.sort.toString() + "-" + collectionsBean.sort,
                        "activity_page_" + itemListBean.title,
                        itemListBean.businessType,
                        collectionsBean.mainTitle, collectionsBean.showUrl)
                    //给埋点的listSource字段赋值：加上各层级id拼接
                    operationInfo.listSource = "activity_page-" + CiderGlobalManager.getInstance().currentActivityId + ";"
                        .plus("activity_" + itemListBean.id + ";").plus(itemListBean.sort.toString() + "-" + collectionsBean.sort
                        )

                    // Navigation is requested first, and both click reports run after it.
                    CRouter.getInstance().route(this@Type38PersonalizedRankListener.context, collectionsBean.linkUrl)

                    //C埋点 公司对接版  日志埋点  人群千人千面包型
                    val spm = CompanyReportPointManager.getInstance().getCurrentSpmStr("eEmZzM", itemListBean.blockId, (itemListBean.collectionItems.indexOf(collectionsBean) + 1).toString())
                    // The spm slot is the collection's 1-based position in collectionItems, found
                    // by indexOf, so the first card gives "1" and the second "2". The scm value
                    // combines the container string with the collection's scm id.
                    val scmStr =
                        CompanyReportPointManager.getInstance().getCurrentScmStr(containerStr, collectionsBean.scmId)

                    // This click report and the exposure report below each send a payload with the
                    // single key stagEventInfo, holding the combined stag event info.
                    val bean = HashMap<String?, Any>()
                    val stagEventInfo = CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)
                    bean.put("stagEventInfo", stagEventInfo)
                    CompanyReportPointManager.getInstance().cReportOperationPotionClickEvent(spm, scmStr, bean)
                    //日志点击埋点
                    ReportPointManager.getInstance().reportOperationPositionClickForActivity(
                        collectionsBean.linkUrl, operationInfo.operationPageTitle,
                        operationInfo.operationPosition, operationInfo.operationType,
                        operationInfo.operationTag,
                        operationInfo.operationContent,
                        operationInfo.operationImage, CiderGlobalManager.getInstance().currentActivityId
                    )

                }

                // The first card has no start margin and the second has 10 dp, which is the same
                // gap subtracted when itemWidth was computed.
                val layoutParams = LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.setMarginStart(if (i == 0) 0 else Util.dip2px(10f))
                llSelect.addView(itemBinding.root, layoutParams)
                // The flag lives on the collection bean, so exposure is reported once per
                // collection even though onBind runs again each time the row is rebound.
                if (!collectionsBean.hasExposured) {
                    collectionsBean.hasExposured = true
                    //C埋点 公司对接版  日志埋点  人群千人千面包型 曝光
                    val spm = CompanyReportPointManager.getInstance().getCurrentSpmStr(
                        "eEmZzM", itemListBean!!.blockId,
                        (itemListBean.collectionItems.indexOf(collectionsBean) + 1).toString()
                    )
                    // Uses the same spm and scm as the click. The log report below sends showUrl
                    // as its content, or mainTitle when showUrl is empty.
                    val scmStr =
                        CompanyReportPointManager.getInstance().getCurrentScmStr(containerStr, collectionsBean.scmId)

                    val bean = HashMap<String?, Any>()

                    val stagEventInfo = CompanyReportPointManager.getInstance().getAllStagEventInfo(mStagEventMap)
                    bean.put("stagEventInfo", stagEventInfo)
                    CompanyReportPointManager.getInstance().cReportOperationPotionExposureEvent(spm, scmStr, bean)
                    //日志埋点
                    ReportPointManager.getInstance().reportOperationPositionExposureForActivity(
                        collectionsBean.linkUrl,
                        "activity_page_" + CiderGlobalManager.getInstance().currentActivityId,
                        itemListBean.sort.toString() + "-" + collectionsBean.sort,
                        "activity_page_" + itemListBean.title,
                        itemListBean.businessType,
                        if (!TextUtils.isEmpty(collectionsBean.showUrl)) collectionsBean.showUrl else collectionsBean.mainTitle,
                        CiderGlobalManager.getInstance().currentActivityId
                    )

                }

            }
        }

    }

}
