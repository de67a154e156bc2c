/*
 * Binds a full-width section header from the first collection item: an upper-cased title, an
 * optional subtitle, an optional "see all" link and an optional countdown. bindData applies
 * padding, fills the texts through bindText, wires the see-more click to routing and reporting,
 * and reports exposure once per bean using its hasExposured flag. The countdown is a callback
 * registered with the shared CountDownManager and kept in countDownTask. The previous callback is
 * removed before a new one is added, and updateCountDown removes it when time runs out.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.base.SessionState
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.widget.fonts.FontsTextView
import app.support.CountDownManager
import app.router.UrlRouter
import app.util2.ItemPaddingHelper
import app.util2.TimeUtils

class TitleHolder(itemView: View) : AbstractHomeViewHolder(itemView) {

    private lateinit var contentLayout: LinearLayout

    private lateinit var seeMoreLayout: LinearLayout

    private lateinit var titleView: FontsTextView
    private lateinit var countDownView: FontsTextView
    private lateinit var subtitleView: FontsTextView
    private lateinit var countDownLayout: LinearLayout
    private lateinit var seeAllView: FontsTextView
    // 倒计时回调
    private var countDownTask: CountDownManager.Callback? = null

    init {
        // 设置布局参数
        val layoutParams = StaggeredGridLayoutManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Without full span the header would fill only one column of the staggered grid.
        layoutParams.setFullSpan(true) // 横向跨满
        itemView.layoutParams = layoutParams

        // 初始化视图组件
        titleView = itemView.findViewById(R.id.tv_title)
        seeMoreLayout = itemView.findViewById(R.id.ll_see_more)
        contentLayout = itemView.findViewById(R.id.ll_title_content)
        subtitleView = itemView.findViewById(R.id.tv_subtitle)
        countDownLayout = itemView.findViewById(R.id.ll_countdown_layout)
        countDownView = itemView.findViewById(R.id.tv_countdown)
        seeAllView = itemView.findViewById(R.id.tv_see_all)
    }

    override fun bindData(
        baseFragment: BaseFragment?,
        itemBeanSmall: ItemListBean?,
        position: Int?
    ) {
        // Without a fragment or item the bind returns at once, and the views keep whatever the
        // previous bind put in them.
        if (baseFragment == null || itemBeanSmall == null) {
            return
        }
        val context = baseFragment.context
        this.context = context
        // Defaults used when the server sends no extra data: 12 dp on the sides, 24 dp on top and
        // 12 dp at the bottom.
        val extraData = itemBeanSmall.extraData ?: ItemListBean.ExtraDataBean().apply {
            paddingLeft = 12f
            paddingRight = 12f
            paddingTop = 24f
            paddingBottom = 12f
        }

        // A bottom padding of exactly 20 becomes 16. This changes the bean's own extra data when
        // it has one, but a second bind sees 16 and does not subtract again.
        if (20f == extraData.paddingBottom) {
            extraData.paddingBottom -= 4
        }

        ItemPaddingHelper.applyPadding(this.context, contentLayout, extraData)
        var collectionItemsBean: CollectionItemsBean? = null
        val collectionItems = itemBeanSmall.collectionItems
        if (collectionItems?.isNotEmpty() == true) {
            contentLayout.visibility = View.VISIBLE
            collectionItemsBean = collectionItems[0]
            // The title falls back to a translated default, while the subtitle has no fallback
            // (resId -1) and is hidden when empty.
            bindText(titleView, collectionItemsBean.mainTitle, "home.header.ourTopPicks", R.string.home_header_our_top_picks)
            titleView.toUpperCaseText()
            bindText(subtitleView, collectionItemsBean.subTitle, "", -1)
            // With a see-more link the title is aligned to the start beside "see all"; without one
            // the title is centered and the link is hidden.
            if (!collectionItemsBean.seeMore.isNullOrEmpty()) {
                titleView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START)
                seeMoreLayout.visibility = View.VISIBLE
                seeAllView.setTextOrResource("static.common.seeAllCapitalized", R.string.seeAllCapitalized)

                // A val copy gives the click lambda a non-null reference, which the captured var
                // collectionItemsBean cannot provide.
                val finalCollectionItemsBean = collectionItemsBean

                seeMoreLayout.setOnClickListener { view ->
                    val operationInfo = OperationInfo(
                        "homepage_homepage_${itemBeanSmall.title}",
                        finalCollectionItemsBean.seeMore,
                        "homepage",
                        "${itemBeanSmall.sort}-${finalCollectionItemsBean.sort}",
                        "homepage_${itemBeanSmall.title}",
                        itemBeanSmall.businessType,
                        finalCollectionItemsBean.mainTitle,
                        finalCollectionItemsBean.showUrl
                    )
                    operationInfo.listSource = "homepage;home_${itemBeanSmall.id};${itemBeanSmall.sort}-${finalCollectionItemsBean.sort}"

                    UrlRouter.getInstance().notifyListeners(this.context, finalCollectionItemsBean.seeMore, operationInfo)

                    // The position part of the key is 1-based: the first item, found at index 0,
                    // gives "1".
                    val stringBuilder = CompanyReportPointManager.getInstance()
                        .buildCacheKey(
                            "1001419",
                            itemBeanSmall.blockId,
                            (itemBeanSmall.collectionItems.indexOf(finalCollectionItemsBean).plus(1)).toString()
                        )
                    val containerKey = CompanyReportPointManager.getInstance()
                        .buildContainerKey("1001419", finalCollectionItemsBean.scmId)
                    val statHashMap = HashMap<String, Any>().apply {
                        put("stagEventInfo", CompanyReportPointManager.getInstance().buildStrategyString(baseFragment.getStagEventMap()))
                    }
                    CompanyReportPointManager.getInstance().reportOperationPositionClickScm(stringBuilder, containerKey, statHashMap)
                    // The same cache and container keys from the click are stored in SessionState.
                    SessionState.getInstance().setSessionCredentials(stringBuilder, containerKey)

                    AnalyticsTracker.getInstance().trackOperationBanner(
                        finalCollectionItemsBean.seeMore,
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
            } else {
                seeMoreLayout.visibility = View.GONE
                titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
            }
            // The flag is stored on the bean, so a rebind of the same data after scrolling does
            // not report exposure again.
            if (!collectionItemsBean.hasExposured) {
                collectionItemsBean.hasExposured = true

                val stringBuilder = CompanyReportPointManager.getInstance()
                    .buildCacheKey(
                        "1001419",
                        itemBeanSmall.blockId,
                        (itemBeanSmall.collectionItems.indexOf(collectionItemsBean).plus(1)).toString()
                    )
                val containerKey = CompanyReportPointManager.getInstance()
                    .buildContainerKey("1001419", collectionItemsBean.scmId)
                val statHashMap = HashMap<String, Any>().apply {
                    put("stagEventInfo", CompanyReportPointManager.getInstance().buildStrategyString(baseFragment.getStagEventMap()))
                }
                CompanyReportPointManager.getInstance().reportOperationPositionExposure(stringBuilder, containerKey, statHashMap)

                val operationLinkUrl = collectionItemsBean.linkUrl
                val operationType = "homepage"
                val operationPosition = "${itemBeanSmall.sort}-${collectionItemsBean.sort}"
                val operationPageTitle = "homepage_${itemBeanSmall.title}"
                val operationTag = itemBeanSmall.businessType
                // The reported content is the item's image URL when it has one, and its main title
                // otherwise.
                val operationContent = if (collectionItemsBean.showUrl.isNullOrEmpty()) collectionItemsBean.mainTitle else collectionItemsBean.showUrl
                val operationImage = SessionState.getInstance().lastUpdateTime.toString()
                AnalyticsTracker.getInstance().trackOperationCard(
                    operationLinkUrl, operationType, operationPosition,
                    operationPageTitle, operationTag, operationContent, operationImage
                )
            }
        } else {
            contentLayout.visibility = View.GONE
        }

        // The countdown of this holder's previous bind stops before the new item is shown.
        CountDownManager.getInstance().removeCallback(countDownTask)
        // Only a dateType of 1 shows a countdown. Any other value hides it and restores the
        // subtitle, which an earlier countdown bind of this holder may have hidden.
        val dateType = itemBeanSmall.dateType
        if (1 != dateType) {
            countDownLayout.visibility = View.GONE
            if (collectionItemsBean != null) {
                bindText(subtitleView, collectionItemsBean.subTitle, "", -1)
            }
        } else {
            subtitleView.visibility = View.GONE
            countDownLayout.visibility = View.VISIBLE
            // countDownDate is the time left when the data was fetched, and getDataDate is the
            // fetch time, so the elapsed time is subtracted: 3,600,000 ms fetched 600,000 ms ago
            // leaves 3,000,000 ms.
            val endTime = itemBeanSmall.countDownDate - (System.currentTimeMillis() - itemBeanSmall.getDataDate)
            // An expired countdown shows the subtitle and returns without registering a callback,
            // because the previous one was already removed above.
            if (endTime <= 0) {
                countDownLayout.visibility = View.GONE
                bindText(subtitleView, collectionItemsBean?.subTitle, "", -1)
                return
            }
            // The callback captures this bind's beans, so each tick recomputes the time left from
            // them rather than counting down a stored value.
            countDownTask = CountDownManager.Callback { updateCountDown(itemBeanSmall, collectionItemsBean) }
            CountDownManager.getInstance().addCallback(countDownTask)
        }
    }

    /**
     * The text is chosen in order: the given text, then the translated key with its resource, and
     * otherwise the view is hidden. A resId of -1 or an empty key turns off the fallback.
     */
    private fun bindText(textView: FontsTextView?, text: String?, langKey: String?, resId: Int) {
        if (!text.isNullOrEmpty()) {
            textView?.visibility = View.VISIBLE
            textView?.text = text
        } else if (resId != -1 && !langKey.isNullOrEmpty()) {
            textView?.visibility = View.VISIBLE
            textView?.setTextOrResource(langKey, resId)
        } else {
            textView?.visibility = View.GONE
        }
    }

    /**
     * Each tick recalculates the time left with the formula used in bindData. While time remains,
     * it formats the remaining seconds (3,000,000 ms becomes 3000) as the "time" argument of the
     * ends-in text. When time is up, it hides the countdown, restores the subtitle and unregisters
     * itself so the ticks stop.
     */
    private fun updateCountDown(bean: ItemListBean, collectionItem: CollectionItemsBean?) {
        val endTime = bean.countDownDate - (System.currentTimeMillis() - bean.getDataDate)
        if (endTime > 0) {
            val paramsMap = HashMap<String, String>().apply {
                put("time", TimeUtils.formatHms(endTime.div(1000)))
            }
            countDownView.text = TranslationManager.formatTranslation("static.common.endsIn", R.string.ends_in, paramsMap)
        } else {
            countDownLayout.visibility = View.GONE
            bindText(subtitleView, collectionItem?.subTitle, "", -1)
            CountDownManager.getInstance().removeCallback(countDownTask)
        }
    }

}
