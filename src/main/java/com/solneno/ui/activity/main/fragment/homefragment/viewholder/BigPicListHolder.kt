/*
 * Binds a home block shown as a horizontal list of large picture cards, with a row of dot
 * indicators. bindData pads the header and builds a fresh BigPicListAdapter whose card click
 * routes the link and reports tracking. It then rebuilds one dot per card and installs a scroll
 * listener. That listener turns visible positions into a 1-based current card index, using rules
 * chosen by the first card's width, 252 or 162. setIndicatorSelection then highlights the matching
 * dot. The previous listener is removed before the new one is added, so a recycled holder keeps
 * exactly one.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.router.UrlRouter
import app.util2.AppUtils
import app.util2.ItemPaddingHelper
import app.util2.Logger2
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.base.SessionState
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.adapter.BigPicListAdapter
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.OperationInfo

class BigPicListHolder(itemView: View) : AbstractHomeViewHolder(itemView) {
    private val headerContainer: LinearLayout
    val recyclerView: RecyclerView
    val indicatorContainer: LinearLayout
    /**
     * Loaded on each bind from the fragment's context and read by setIndicatorSelection. Both stay
     * null when that context is null.
     */
    private var selectedDrawable: Drawable? = null
    private var unselectedDrawable: Drawable? = null
    lateinit var mBigPicListAdapter: BigPicListAdapter
    /**
     * Kept so the next bind can detach this listener, which captures the item from its own bind.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    init {
        val params = StaggeredGridLayoutManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Makes this item span the whole row when the parent list uses a staggered grid.
        params.isFullSpan = true
        itemView.layoutParams = params
        headerContainer = itemView.findViewById(R.id.header_container)
        recyclerView = itemView.findViewById(R.id.recycler_view)
        indicatorContainer = itemView.findViewById(R.id.indicator_container)
        recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
    }

    override fun bindData(fragment: BaseFragment?, item: ItemListBean?, position: Int?) {
        // Nothing is bound without both a fragment and an item. context comes from the fragment
        // and may still be null.
        fragment ?: return
        item ?: return
        context = fragment.context

        // Single-element arrays serve as mutable holders captured by the listener below. One card
        // per dot makes the dot count equal the card count.
        val mCardVisibleNum = intArrayOf(1)
        val mCurPos = intArrayOf(0)
        var extraData = item.extraData
        if (extraData == null) {
            // Default spacing when the item has none: 10 inner, and 12 on each side.
            extraData = ItemListBean.ExtraDataBean()
            extraData.innerPadding = 10F
            extraData.offsetLeft = 12F
            extraData.offsetRight = 12F
        }
        ItemPaddingHelper.applyPadding(context, headerContainer, extraData)

        val list: List<CollectionItemsBean> = item.collectionItems
        // A new adapter is created every bind and later replaces the recycler view's adapter.
        mBigPicListAdapter = BigPicListAdapter(item, fragment)
        mBigPicListAdapter.submitList(item.collectionItems)
        mBigPicListAdapter.addOnItemChildClickListener(R.id.rl_inner_container) { adapter, view, position ->
            if (view.id == R.id.rl_inner_container) {
                val bean = adapter.items[position] as CollectionItemsBean
                val operationInfo = OperationInfo(
                    "homepage_homepage_" + item.title,
                    bean.linkUrl,
                    "homepage",
                    item.sort.toString() + "-" + bean.sort,
                    "homepage_" + item.title,
                    item.businessType,
                    bean.mainTitle,
                    bean.showUrl
                )
                // For id 5, block sort 2 and card sort 3, this gives "homepage;home_5;2-3",
                // matching the "2-3" position string built above.
                operationInfo.listSource = "homepage;home_${item.id};${item.sort}-${bean.sort}"
                UrlRouter.getInstance().notifyListeners(
                    context,
                    bean.linkUrl,
                    operationInfo
                )

                // The position is 1-based here, so adapter position 0 gives "1". The page value is
                // fixed rather than taken from the item.
                val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(
                    "1001419",
                    item.blockId,
                    ((position+1).toString())
                )
                val scmId = bean.scmId
                val containerKey =
                    CompanyReportPointManager.getInstance().buildContainerKey("1001419", scmId)
                val businessMap = hashMapOf<String, Any>()
                businessMap["stagEventInfo"] =
                    CompanyReportPointManager.getInstance().buildStrategyString(fragment.getStagEventMap())
                CompanyReportPointManager.getInstance().reportOperationPositionClickScm(cacheKey, containerKey, businessMap)
                // Unlike the feed video click, credentials are stored on every card click.
                SessionState.getInstance().setSessionCredentials(cacheKey, containerKey)
                TrackingFacade.getInstance().trackCollectionExposure(bean, item)

                TrackingFacade.getInstance().trackOperationBanner(
                    bean.linkUrl,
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

        recyclerView.adapter = mBigPicListAdapter

        val mSpacing = AppUtils.dpToPx(8f)
        // Old dots are cleared first, so a recycled holder does not pile them up.
        indicatorContainer.removeAllViews()

        // Ceiling of size divided by cards per dot. With one card per dot, 5 cards give 5 dots and
        // an empty list gives none.
        val indicatorCount = list.size / mCardVisibleNum[0] + if (list.size % mCardVisibleNum[0] == 0) 0 else 1

        selectedDrawable = context?.let { ContextCompat.getDrawable(it, R.drawable.swipdot_weight) }
        unselectedDrawable = context?.let { ContextCompat.getDrawable(it, R.drawable.swipdot_noweight) }

        // add indicator views
        for (i in 0 until indicatorCount) {
            val dotView = context?.let { AppCompatImageView(it) }
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            params.apply {
                marginStart = mSpacing / 2
                marginEnd = mSpacing / 2
                gravity = Gravity.BOTTOM
            }
            // The first dot starts selected, matching index 1 before any scroll.
            dotView?.setImageDrawable(if (i == 0) selectedDrawable else unselectedDrawable)
            indicatorContainer.addView(dotView, params)

        }
        // caculate current cardIndex & refresh indicator
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The index is recomputed when scrolling settles or a drag starts, not on each
                // frame; onScrolled only logs.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    || newState == RecyclerView.SCROLL_STATE_DRAGGING
                ) {
                    // Reads this holder's recycler view and current adapter rather than the
                    // parameter, and returns early if either is missing.
                    val mLayoutManager = this@BigPicListHolder.recyclerView.layoutManager as LinearLayoutManager?
                    val mAdapter = this@BigPicListHolder.recyclerView.adapter
                    if (mLayoutManager == null || mAdapter == null) return
                    val mFirstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition()
                    val mLastVisiblePosition = mLayoutManager.findLastVisibleItemPosition()
                    val totalCount = mAdapter.itemCount
                    val lastPos = totalCount - 1
                    val mFirstCompletelyVisiblePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition()
                    val mLastCompletelyVisiblePosition = mLayoutManager.findLastCompletelyVisibleItemPosition()
                    // Inclusive ranges, so first 2 and last 4 give 3 visible cards.
                    val mVisibleChildCount = mLastVisiblePosition - mFirstVisiblePosition + 1
                    val mCompletelyVisibleChildCount = mLastCompletelyVisiblePosition - mFirstCompletelyVisiblePosition + 1
                    Logger2.logData(
                        "mFirstVisiblePosition:$mFirstVisiblePosition; mLastVisiblePosition:$mLastVisiblePosition"
                    )
                    Logger2.logData(
                        "mFirstCompletelyVisiblePosition:$mFirstCompletelyVisiblePosition; mLastCompletelyVisiblePosition:$mLastCompletelyVisiblePosition"
                    )

                    // card width 252
                    if (item.collectionItems?.get(0)?.width?.toInt() == 252) {
                        // 边界处理 最后一个Item
                        if (mVisibleChildCount == 3) {
                            // With three cards in view, the middle one counts as current: the
                            // last visible position, 0-based, is its 1-based index.
                            mCurPos[0] = mLastVisiblePosition
                            setIndicatorSelection(indicatorContainer, mCurPos[0], 1)
                            return
                        }
                        // 在第一个
                        if (mFirstVisiblePosition == 0) {
                            // At the start, the first card is current, unless the last card is
                            // fully visible too. With 2 cards both in view, the index is 2.
                            mCurPos[0] = if (mLastCompletelyVisiblePosition == lastPos) totalCount else 1
                            setIndicatorSelection(indicatorContainer, mCurPos[0], 1)
                            return
                        } else { // 快速一屏一屏滑动（count/2）
                            // Elsewhere, the 0-based last visible position becomes a 1-based
                            // index. Last visible 4 gives 5, which lights dot child 4, the same
                            // card.
                            mCurPos[0] = mLastVisiblePosition + 1
                            setIndicatorSelection(indicatorContainer, mCurPos[0], 1)
                            return
                        }
                    }

                    // card width 162
                    if(item.collectionItems?.get(0)?.width?.toInt() == 162){
                        // These checks run in order, so the start wins over the end: when all
                        // cards fit, the index stays 1. In the middle, a single fully visible card
                        // is current; with two, whether three are partly visible decides which
                        // one.
                        if (mFirstCompletelyVisiblePosition == 0) { // 在第一个Item
                            mCurPos[0] = 1
                        } else if (mLastCompletelyVisiblePosition == lastPos) { // 在最后一个Item
                            mCurPos[0] = totalCount
                        } else if (mCompletelyVisibleChildCount == 1) { // 在中间 单步滑动情况
                            mCurPos[0] = mFirstCompletelyVisiblePosition + 1
                        } else if (mCompletelyVisibleChildCount == 2) { // 在中间 一屏滑动情况
                            if (mVisibleChildCount == 3) { //向右滑动一屏
                                mCurPos[0] = mFirstCompletelyVisiblePosition + 1
                            } else { //向左滑动一屏
                                // Any other count leaves mCurPos unchanged, and it is applied
                                // again below.
                                mCurPos[0] = mLastCompletelyVisiblePosition + 1
                            }
                        }

                        setIndicatorSelection(indicatorContainer, mCurPos[0], 1)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only logs the last visible position; the indicator is not touched here.
                Logger2.logData("onScrolled cur index:${(recyclerView.layoutManager as LinearLayoutManager?)?.findLastVisibleItemPosition().toString()}")
            }
        }.also { recyclerView.addOnScrollListener(it) }

    }

    /**
     * @param index The index of the current card
     */
    private fun setIndicatorSelection(indLl: LinearLayout?, index: Int, mCurPos: Int) {
        // Dot i is selected when i equals (index - 1) divided by cards per dot. For index 3 with
        // one card per dot, child 2 is selected and every other dot is unselected. A null or empty
        // container does nothing.
        if (indLl?.childCount ?: 0 > 0) {
            val count = indLl!!.childCount
            for (i in 0 until count) {
                val dotView = indLl.getChildAt(i)
                (dotView as AppCompatImageView).setImageDrawable(if (i == (index - 1) / mCurPos) selectedDrawable else unselectedDrawable)
            }
        }
    }

}
