/*
 * Shows a home-page block as a looping full-width image banner with a row of page dots under it.
 * bindData sizes the card from the screen width and the block's cover ratio. On the first bind it
 * builds a HomeBigPicLoopAdapter2; on later binds it passes the new data to the existing adapter.
 * A page callback keeps the dots in step with the banner and reports each item's exposure once,
 * and the adapter's click listener handles routing and click reporting. The container height is
 * set last, from the card height plus room for the dots.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.base.SessionState
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.HomeBigPicLoopAdapter2
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo
import com.solneno.widget.LoopBanner
import java.util.HashMap
import kotlin.math.max
import app.router.UrlRouter
import app.util2.AppUtils
import app.util2.ItemPaddingHelper
import app.util2.ScreenSize

/**
 *
 * des:超级大图轮播商品
 */
class BigPicLoopHolder(itemView: View) : AbstractHomeViewHolder(
    itemView
) {
    private var banner: LoopBanner = itemView.findViewById(R.id.loop_banner)

    var indicatorLayout: LinearLayout = itemView.findViewById(R.id.indicator_layout)

    /**
     * Both dot drawables are reloaded on every bind that has a context, and are shared by the
     * initial dot setup and the page callback.
     */
    var selectedDot: Drawable? = null
    var unselectedDot: Drawable? = null
    private val container: FrameLayout = itemView.findViewById(R.id.fl_root_json)

    init {
        val layoutParams =
            StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        // Full span makes the banner take the whole row of the staggered grid instead of a single
        // column.
        layoutParams.isFullSpan = true
        itemView.layoutParams = layoutParams
    }

    /**
     * Setting this to true stops the banner loop and setting it to false starts it again, so
     * repeated writes of false each call startLoop.
     */
    var paused: Boolean = false
        set(value) {
            field = value
            if (value) {
                banner.stopLoop()
            } else {
                banner.startLoop()
            }
        }

    override fun bindData(fragment: BaseFragment?, itemBean: ItemListBean?, position: Int?) {

        // With no fragment or block the views are left untouched, so whatever an earlier bind
        // showed stays on screen.
        if (fragment == null || itemBean == null) return

        context = fragment.context
        var idCard_left = 0
        // A one-element array lets the anonymous page callback below store the current real index.
        val currentPosition = intArrayOf(0)
        val mData = itemBean.collectionItems
        var extraDataBean = itemBean.extraData
        // A block without extraData gets a default with 10 dp inner padding before padding is
        // applied to the container.
        if (extraDataBean == null) {
            extraDataBean = ItemListBean.ExtraDataBean()
            extraDataBean.innerPadding = 10F
        }
        ItemPaddingHelper.applyItemPadding(
            context,
            container,
            extraDataBean
        )

        // A new page callback is added further down on every bind and captures that bind's mData
        // and itemBean, so the old ones are cleared first.
        banner.clearCallbacks()
        if (!mData.isNullOrEmpty()) {

            container.isVisible = true

            // The card width is the screen width minus both offsets, converted from dp and clamped
            // at 0. For example, a 1080 px screen with 12 + 12 dp offsets at density 3 gives 1080
            // - 72 = 1008.
            val realCardWidth =
                max(0, ScreenSize.getScreenWidth() - AppUtils.dpToPx(extraDataBean.offsetLeft + extraDataBean.offsetRight))

            var realCardHeight: Int
            // With no valid cover size the card uses a 375:500 ratio, so a width of 1008 gives
            // 1344. With a cover size, the height is scaled from the card width: 1008 * 600 / 375
            // = 1612.
            if (itemBean.coverHeight <= 0f || itemBean.coverWidth <= 0f) {
                realCardHeight = (realCardWidth * 500) / 375
            } else {
                realCardHeight =
                    (realCardWidth * itemBean.coverHeight / itemBean.coverWidth).toInt()
            }


            // The adapter and its click listener are created only once per banner; later binds
            // take the else branch and reuse them with fresh sizes and data.
            if (banner.getAdapter() == null || banner.getAdapter() !is HomeBigPicLoopAdapter2) {
                val adapter = HomeBigPicLoopAdapter2(
                    fragment,
                    realCardWidth,
                    realCardHeight,
                    itemBean
                )


                adapter.submitList(mData)
                // The banner is given a 3000 ms delay for its loop.
                banner.setDelayMillis(3000)
                // The block is read from the adapter, which updateData keeps current; OperationInfo,
                // the route and listSource use the clicked item.
                adapter.setOnItemClickListener { itemAdapter, _, position ->
                    val itemBean = (itemAdapter as HomeBigPicLoopAdapter2).block
                    // The banner passes large looping positions, so the index wraps onto the real
                    // list: position 19999 with 3 items gives index 1.
                    val index = position % itemAdapter.items.size
                    val model =
                        itemAdapter.items[index] as CollectionItemsBean
                    if (!model.linkUrl.isNullOrEmpty()) {
                        // 记录点击跳转配置数据
                        val operationInfo = OperationInfo(
                            "homepage_homepage_${itemBean.title}",
                            model.linkUrl,
                            "homepage",
                            "${itemBean.sort}-${model.sort}",
                            "homepage_${itemBean.title}",
                            itemBean.businessType,
                            model.mainTitle,
                            model.showUrl
                        )
                        // listSource joins the page, the block id and the block-item sort pair
                        // with semicolons, for example "homepage;home_7;2-3".
                        operationInfo.listSource = "homepage;home_${itemBean.id};${itemBean.sort}-${model.sort}"
                        UrlRouter.instance.notifyListeners(context, model.linkUrl, operationInfo)

                        val cacheKey =
                            CompanyReportPointManager.instance.buildCacheKey(
                                "1001419",
                                itemBean.blockId,
                                "${itemBean.collectionItems.indexOf(model) + 1}"
                            )
                        val containerKey =
                            CompanyReportPointManager.instance.buildContainerKey("1001419", model.scmId)
                        val param = HashMap<String, Any?>()
                        param["stagEventInfo"] =
                            CompanyReportPointManager.instance.buildStrategyString(fragment.stagEventMap)
                        CompanyReportPointManager.instance.reportOperationPositionClickScm(
                            cacheKey,
                            containerKey,
                            param
                        )

                        SessionState.instance.setSessionCredentials(cacheKey, containerKey)
                        TrackingFacade.instance.trackCollectionExposure(model, itemBean)
                        // 记录运营位点击埋点
                        TrackingFacade.instance.trackOperationBanner(
                            model.linkUrl,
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
                banner.setAdapter(adapter)
            } else {
                val adapter = banner.getAdapter() as HomeBigPicLoopAdapter2
                // On a rebind the banner jumps to the largest multiple of the item count not above
                // 20000, which is real index 0. With 3 items, 20000 % 3 = 2, so it jumps to 19998,
                // and 19998 % 3 = 0.
                banner.setCurrentItem(20000 - (20000 % mData.count()), false)
                adapter.updateData(mData, realCardWidth, realCardHeight, itemBean)
            }

            // Each dot gets half of 8 dp as its start and end margin, so neighbouring dots sit 8
            // dp apart.
            val idCard_height_indicator = AppUtils.dpToPx(8f)
            indicatorLayout.removeAllViews()
            val totalPages = mData.size

            context?.let {
                selectedDot = ContextCompat.getDrawable(it, R.drawable.shape_big_card_select_stag)
                unselectedDot = ContextCompat.getDrawable(it, R.drawable.shape_big_card_normal_stag)
            }

            for (i in 0 until totalPages) {
                val dot: AppCompatImageView? = context?.let { AppCompatImageView(it) }
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = idCard_height_indicator / 2
                    marginEnd = idCard_height_indicator / 2
                    gravity = Gravity.BOTTOM
                }
                // One dot is added per item and only the first starts selected, to match the start
                // position set below.
                dot?.setImageDrawable(if (i == 0) selectedDot else unselectedDot)
                indicatorLayout.addView(dot, params)
            }


            banner.addCallback(object : LoopBanner.PageCallback {
                override fun onPageSelected(position: Int) {
                    val child_count = indicatorLayout.childCount
                    // The looping position is wrapped by the dot count, so with 4 dots position
                    // 20001 selects dot 1.
                    val current = position % child_count
                    currentPosition[0] = current
                    if (child_count > 0) {
                        for (i in 0 until child_count) {
                            if (current == i) {
                                (indicatorLayout.getChildAt(i) as AppCompatImageView).setImageDrawable(
                                    selectedDot
                                )
                            } else {
                                (indicatorLayout.getChildAt(i) as AppCompatImageView).setImageDrawable(
                                    unselectedDot
                                )
                            }
                        }
                    }

                    // Exposure is reported only for indices inside the data captured by this bind.
                    if (current < mData.size) {
                        val item = mData[current]
                        // The hasExposured flag lives on the item object, so an item is reported
                        // once however often its page comes round or the block is rebound with the
                        // same objects.
                        if (!item.hasExposured) {
                            item.hasExposured = true

                            // The exposure key uses current + 1 as a 1-based position, the same
                            // form the click path builds with indexOf.
                            val cacheKey = CompanyReportPointManager.instance.buildCacheKey(
                                "1001419", itemBean.blockId, "${current + 1}"
                            )
                            val containerKey =
                                CompanyReportPointManager.instance.buildContainerKey(
                                    "1001419",
                                    item.scmId
                                )
                            val param = HashMap<String, Any?>()
                            param["stagEventInfo"] =
                                CompanyReportPointManager.instance.buildStrategyString(
                                    fragment.stagEventMap
                                )
                            CompanyReportPointManager.instance.reportOperationPositionExposure(
                                cacheKey, containerKey, param
                            )

                            TrackingFacade.instance.trackOperationCard(
                                item.linkUrl,
                                "homepage",
                                "${itemBean.sort}-${item.sort}",
                                "homepage_${itemBean.title}",
                                itemBean.businessType,
                                if (!item.showUrl.isNullOrEmpty()) item.showUrl else item.mainTitle,
                                "${SessionState.instance.lastUpdateTime}"
                            )
                        }
                    }
                }
            })

            // A single item hides the dots; with two or more they are shown. An empty list never
            // reaches this point.
            if (totalPages == 1) {
                indicatorLayout.isVisible = false
            } else if (totalPages > 1) {
                indicatorLayout.isVisible = true
            }
            // A fresh banner starts below 10000 and is moved to the aligned start near 20000, for
            // example 20000 with 4 items. After the reposition in the rebind branch this check is
            // skipped.
            if (banner.currentItem < 10000) {
                val realStartPos = (20000 - (20000 % mData.count()))
                banner.setCurrentItem(realStartPos, false)
            }

            // The height is the card height plus 20 dp when the dots are shown, for example 1344 +
            // 60 = 1404 px at density 3, and the card height alone when they are hidden.
            val realHeight =
                realCardHeight + if (indicatorLayout.isVisible) AppUtils.dpToPx(20f) else idCard_left
            val root_layoutParams = container.layoutParams
            root_layoutParams.height = realHeight
        } else {
            container.isVisible = false
        }
    }


}
