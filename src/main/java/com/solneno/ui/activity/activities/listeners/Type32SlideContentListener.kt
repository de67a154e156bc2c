/*
 * Binds one multi-item list row that shows an ItemListBean's collection items in a horizontal
 * RecyclerView, driven by SlideContentAdapter, with a row of dot indicators below it. onCreate
 * inflates layout_slide_content and stores the Context that every later bind reads, so it must run
 * before onBind. On a holder's first bind, the adapter, two click handlers and a scroll listener
 * are created and attached; later binds on the same holder only resubmit the list and rebuild the
 * dots. Clicks navigate and send tracking built from the stagInfo and container passed to
 * setReportParams, and scrolling moves the selected dot through updateIndicator.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.activity.activities.adapter.SlideContentAdapter
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import router.RouterManager
import app.router.UrlRouter
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.Logger2
import com.chad.library.adapter4.util.addOnDebouncedChildClick

/**
 * Type32 滑动内容栏目
 */
class Type32SlideContentListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {

    /**
     * Set in onCreate. setItemData reads it for drawables, dots and routing, so a bind before
     * onCreate throws.
     */
    lateinit var context: Context
    /**
     * Strategy info from setReportParams, turned into the stagEventInfo extra of each click
     * report. It stays null until that call.
     */
    private var stagInfo: LinkedHashMap<String, String>? = null
    /**
     * Container key prefix passed to buildContainerKey together with the clicked item's scmId. It
     * is empty until setReportParams runs.
     */
    private var container = ""

    override fun onBind(viewHolder: QuickViewHolder, position: Int, itemBean: ItemListBean?) {
        setItemData(viewHolder, position, itemBean)
    }

    /**
     * Row position of the most recent bind. A newly created adapter receives it, and the
     * item-click tracking label reads this field at click time, so the label reflects whichever
     * row was bound last.
     */
    private var position = 0
    private fun setItemData(viewHolder: QuickViewHolder, position: Int, itemBean: ItemListBean?) {
        this.position = position
        // When the server sends no extraData, a default of 20 padding on each side and 10 between
        // items is used. These values only reach a newly created adapter.
        val extraDataBean = itemBean?.extraData ?: ItemListBean.ExtraDataBean().also {
            it.paddingLeft = 20f
            it.paddingRight = 20f
            it.horizontalInnerPadding = 10f
        }

        val rvRecycler = viewHolder.getView<RecyclerView>(R.id.rv_slide_content)
        val layoutIndicator = viewHolder.getView<LinearLayout>(R.id.layoutIndicator)
        // Local to this bind; the scroll listener created below captures it and writes to it.
        var mCurrentIndex = 0
        val collectionItems = itemBean?.collectionItems
        // An attached adapter means this holder was bound before, so its handlers already exist
        // and only the data is swapped.
        if (rvRecycler.adapter != null) {
            val adapter = rvRecycler.adapter as SlideContentAdapter
            adapter.submitList(itemBean?.collectionItems)
        } else {
            val slideContentAdapter = SlideContentAdapter(extraDataBean, itemBean, this.position).apply {
                submitList(itemBean?.collectionItems)
            }
            rvRecycler.adapter = slideContentAdapter

            // Handlers are registered only here, so they keep the itemBean and the position
            // parameter of the bind that created the adapter. A tap opens the item's linkUrl, logs
            // a share event labelled row-item-0, and reports an operation-position click keyed by
            // page id, block id and row position.
            slideContentAdapter.setOnItemClickListener { adapter, view, itemPosition ->
                val clickedItem = adapter.getItem(itemPosition) as CollectionItemsBean?
                // 跳转
                UrlRouter.getInstance().dispatch(context, clickedItem?.linkUrl)
                //添加上报埋点
                AnalyticsTracker.getInstance().trackShareEvent(
                    clickedItem?.linkUrl,
                    "activity_page_" + SessionState.getInstance().lastCategoryId,
                    "${this.position}-$itemPosition-0",
                    "activity_page_" + clickedItem?.slideContentPopupTitle,
                    "",
                    "",
                    clickedItem?.showUrl,
                    SessionState.getInstance().lastCategoryId
                )
                //新上报-广告点击
                val pidString = CompanyReportPointManager.getInstance().buildCacheKey("eEmZzM", itemBean?.blockId, position.toString())
                // The container key pairs the configured container with the clicked item's scmId.
                // The child click below builds its key the same way.
                val containerString = CompanyReportPointManager.getInstance().buildContainerKey(container, clickedItem?.scmId)
                val ext = HashMap<String, Any>()
                ext["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(stagInfo)
                CompanyReportPointManager.getInstance().reportOperationPositionClickScm(pidString, containerString, ext)
            }

            // Taps on the ll_activity_container child are debounced for 1000 ms, so a repeat tap
            // within that window does not open the page again.
            slideContentAdapter.addOnDebouncedChildClick(R.id.ll_activity_container, 1000L) { adapter, view, itemPosition ->
                val clickedItem = adapter.getItem(itemPosition) as CollectionItemsBean?
                val componentProductInfoList = clickedItem?.componentProductInfoList
                // The product list travels through the shared SessionState, not through the route.
                // The route carries only the title, an empty list title, the fixed page id, the
                // block id, list type 0 and page 1.
                SessionState.getInstance().personalProducts = componentProductInfoList
                RouterManager.getRouter()
                    .build("/cider/componentProductList")
                    .withTransition(R.anim.easy_slide_in_right, R.anim.easy_no_anim)
                    .withString("combination_title", clickedItem?.slideContentPopupTitle)
                    .withString("listTitle", "")
                    .withString("pageId", "eEmZzM")
                    .withString("blockingId", SafeValues.nonNullString(itemBean?.blockId))
                    .withInt("listType", 0)
                    .withInt("page", 1)
                    .navigation()
                //添加上报埋点
                AnalyticsTracker.getInstance().trackShareEvent("", "activity_page_" + SessionState.getInstance().lastCategoryId, "$position-$itemPosition-1", "activity_page_" + clickedItem?.slideContentPopupTitle, "", "", "", SessionState.getInstance().lastCategoryId)
                //新上报-广告曝光
                val pidString = CompanyReportPointManager.getInstance().buildCacheKey("eEmZzM", itemBean?.blockId, position.toString())
                // The share label above ends in 1 where the item click uses 0. The
                // operation-position report here uses the same key construction as the item click
                // but is sent as an exposure.
                val containerString = CompanyReportPointManager.getInstance().buildContainerKey(container, clickedItem?.scmId)
                val ext = HashMap<String, Any>()
                ext["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(stagInfo)
                CompanyReportPointManager.getInstance().reportOperationPositionExposure(pidString, containerString, ext)
            }

            // Added only once per holder, together with the adapter, so it keeps using the
            // layoutIndicator and rvRecycler of that first bind.
            rvRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only logs the last visible adapter position. The dots change in
                    // onScrollStateChanged.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    Logger2.logData("onScrolled cur index:${layoutManager?.findLastVisibleItemPosition()}")
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Dots are recomputed when scrolling stops or a drag starts, not on every
                    // scrolled pixel.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        val layoutManager = rvRecycler.layoutManager as LinearLayoutManager?
                        if (layoutManager != null) {
                            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                            Logger2.logData("mFirstVisiblePosition:${firstVisibleItemPosition}; mLastVisiblePosition:${lastVisibleItemPosition}")
                            // 网络数据的第一个item的position值为0
                            if (lastVisibleItemPosition - firstVisibleItemPosition == 2) {
                                mCurrentIndex = lastVisibleItemPosition
                                updateIndicator(layoutIndicator, mCurrentIndex, 1)
                            } else if(firstVisibleItemPosition==0) {
                                mCurrentIndex=1;
                                updateIndicator(layoutIndicator, mCurrentIndex, 1)
                            }else{
                                // Otherwise the dot after the last visible position's own index is
                                // targeted. For example, first 3 and last 4 give index 5, which
                                // marks dot 4.
                                mCurrentIndex=lastVisibleItemPosition+1;
                                updateIndicator(layoutIndicator, mCurrentIndex, 1)
                            }
                        }
                    }
                }
            })
        }

        // Dot spacing: 8 dp, split into equal start and end margins.
        val itemCenterOffset = AppUtils.dpToPx(8f)
        // Dots are rebuilt on every bind, so a reused holder does not keep the previous row's
        // count.
        layoutIndicator.removeAllViews()
        // Any size modulo 1 is 0, so this yields one dot per collection item, and none for a null
        // or empty list. For example, 5 items give 5 dots.
        val indicatorCount = SafeValues.intOrZero(collectionItems?.size) + if (SafeValues.intOrZero(collectionItems?.size) % 1 == 0) {
            0
        } else {
            1
        }

        val selectedDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.shape_black_dot)
        val unSelectedDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.shape_grey_dot)
        (0 until indicatorCount).forEach { index ->
            val indicatorDot = AppCompatImageView(context)
            val placeParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                marginStart = itemCenterOffset / 2
                marginEnd = itemCenterOffset / 2
                gravity = Gravity.BOTTOM
            }
            // A fresh bind always marks the first dot, whatever the list's current scroll offset.
            indicatorDot.setImageDrawable(if (index == 0) selectedDrawable else unSelectedDrawable)
            layoutIndicator.addView(indicatorDot, placeParams)
        }
    }


    /**
     * 更新圆点指示器
     *
     * @param layout  指示器容器
     * @param curPosition 当前item位置
     * @param step  一页展示几个item
     */
    private fun updateIndicator(layout: LinearLayout?, curPosition: Int, step: Int) {
        // Does nothing when there is no container or no dots yet. Every child is cast to
        // AppCompatImageView, so the container must hold only the dots added in setItemData.
        if (layout != null && layout.childCount > 0) {
            val size = layout.childCount
            for (i in 0 until size) {
                val imageView: AppCompatImageView = layout.getChildAt(i) as AppCompatImageView
                // Integer division maps a 1-based position to a dot. With step 1, position 4 marks
                // child 3; with step 2, positions 3 and 4 both mark child 1.
                imageView.setImageResource(if (i == (curPosition - 1) / step) R.drawable.shape_black_dot else R.drawable.shape_grey_dot)
            }
        }
    }

    /**
     * Stores the reporting context used by both click handlers and returns this, so the call can
     * be chained.
     */
    fun setReportParams(stagInfo: LinkedHashMap<String, String>?, container: String): Type32SlideContentListener {
        this.stagInfo = stagInfo
        this.container = container
        return this
    }

    /**
     * Keeps the Context for the binds that follow and inflates the same row layout for every view
     * type.
     */
    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.layout_slide_content, parent)
    }
}
