/*
 * A bottom sheet of image-search results: a strip of crop-region thumbnails above a two-column
 * product grid, both inside a scroll view that slides between a collapsed height (minOffset) and
 * its full height (maxOffset). Each move event in the custom scroll view either slides the sheet
 * through applyScrollOffset or is passed to the grid, and it sets canScroll, which the grid's
 * layout manager reads, so only one of the two moves at a time. The host gets resultCallback codes
 * 0 (back), 2 (favor added), 3 (load more) and 4 (region chosen), and answers through setData,
 * refreshWishList, stopRefreshing and addThumbnail. onGlobalLayout records the scroll view height
 * first; offsets mean nothing until it has run.
 */
package com.solneno.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import callback.ResultCallback
import com.solneno.R
import com.solneno.adapter.SearchPicThumbnailAdapter
import com.solneno.base.BaseActivity
import com.solneno.base.SessionState
import com.solneno.core.CiderApplication
import com.solneno.databinding.DialogSearchProductlistBinding
import com.solneno.manager.CompanyReportPointManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.fragment.homefragment.EmptyProductListener
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.activity.main.fragment.homefragment.VideoViewManager
import com.solneno.ui.activity.main.fragment.wishlist.ProductForWishListAdapter
import com.solneno.ui.activity.takephone.SearchProductItemDecoration
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.legacy.PicThumbnailBean
import com.solneno.widget.CustomNestedScrollView
import com.solneno.widget.dialog.base.ViewBindingDialog
import com.solneno.widget.layoutmanager.CiderGridLayoutManager
import app.util.orZero
import kotlin.math.abs
import app.route.RouterHelper
import app.util2.AnimationUtils2
import app.util2.AppUtils

/**
 * Touch events the dialog leaves unconsumed go to mActivity. Every resultCallback call passes
 * (code, region, thumbnail position, customCrop), with null, -1 and false when a code has no such
 * value.
 */
class SearchProductListDialog(
    mActivity: BaseActivity,
    mContext: Context,
    var resultCallback: ResultCallback<Int, String?, Int, Boolean, Unit>?,
) : ViewBindingDialog<DialogSearchProductlistBinding>(mContext), ViewTreeObserver.OnGlobalLayoutListener {
    var thumbnailAdapter: SearchPicThumbnailAdapter? = null
    var wishListAdapter: ProductForWishListAdapter? = null
    var productList: MutableList<ProductListBean>? = null
    var thumbnailList: MutableList<PicThumbnailBean>? = null
    /**
     * maxOffset is the scroll view height captured at first layout; currentOffset is how much of
     * the sheet shows, and the view's translationY is maxOffset - currentOffset, so equal values
     * mean fully expanded.
     */
    var maxOffset: Int = 0
    var currentOffset: Int = 0
    /**
     * Offset at ACTION_DOWN, compared on release to decide whether to settle; 0 is treated as
     * unset during a move.
     */
    private var scrollStartOffset = 0
    /**
     * Raw Y of the last handled event, reset to 0f when a gesture ends.
     */
    private var touchAnchorY: Float = 0f
    /**
     * 0 means no drag, 1 finger moving up, 2 finger moving down; syncNestedScroll reads it.
     */
    private var scrollState: Int = 0
    private var lastRawY: Float = 0f
    /**
     * Gate for the grid's vertical scrolling; false while a drag is moving the sheet instead.
     */
    private var canScroll: Boolean = true
    var sourceMap: Map<String, String> = HashMap()
    private var sourceType: String = ""
    /**
     * Region whose results are shown; a click or selectRegion for the same region is ignored.
     */
    var currentRegion: String = ""
    /**
     * Collapsed sheet height, 140dp converted to pixels.
     */
    val minOffset = AppUtils.dpToPxWithContext(CiderApplication.getApplicationInstance(), 140f)
    private var activity = mActivity
    private var mContext = mContext
    private val videoViewManager = VideoViewManager()
    private lateinit var itemDecoration: SearchProductItemDecoration

    init {
        // The window fills the screen without dimming; the sheet is placed by translating the
        // scroll view, not by sizing the window.
        setGravityValue(Gravity.BOTTOM)
            .setDimAmount(0f)
            .setWindowSize(
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                )
            )
            .setCanceledOnTouch(true)
            .setBlockBackKey(true)
        statusBarColor = R.color.white30
        navigationBarColor = R.color.black10

        binding.backButton.setOnClickListener {
            dismiss()
            resultCallback?.invoke(0, null, -1, false)
        }
        initThumbnailAdapter()
        binding.suggestionList.adapter = thumbnailAdapter

        initWishListAdapter()
        binding.productList.adapter = wishListAdapter

        itemDecoration = SearchProductItemDecoration(
            AppUtils.dpToPxWithContext(context, 20f),
            AppUtils.dpToPxWithContext(context, 6f),
        )
        binding.productList.addItemDecoration(itemDecoration)

        // While canScroll is false the grid refuses to scroll, so a drag that moves the sheet
        // cannot also scroll the products.
        binding.productList.layoutManager = object : CiderGridLayoutManager(context, 2) {
            override fun canScrollVertically(): Boolean {
                return this@SearchProductListDialog.canScroll && super.canScrollVertically()
            }
        }
        binding.productList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Once the grid settles at its top, it is locked so that the next downward drag
                // collapses the sheet instead.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    canScroll = false
                }
            }
        })

        binding.refreshLayout.setOnLoadMoreListener {
            // Code 3 asks the host for the next page; it replies with refreshWishList or
            // stopRefreshing.
            resultCallback?.invoke(3, null, -1, false)
        }

        /*初始化offset*/
        binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener(this)

        binding.scrollView.setOnCustomTouchEvent(object : CustomNestedScrollView.TouchEventListener {
            override fun handleTouch(ev: MotionEvent): Boolean {
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchAnchorY = ev.rawY
                        lastRawY = touchAnchorY
                        scrollStartOffset = currentOffset
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val curY = ev.rawY
                        // A move with no preceding down (anchor reset to 0f) starts a fresh anchor
                        // here.
                        if (touchAnchorY == 0f) touchAnchorY = curY
                        if (scrollStartOffset == 0) scrollStartOffset = currentOffset
                        // Moves under 3px in either direction do nothing, and the anchor is still
                        // reset below, so each event's distance is measured only from the previous
                        // event.
                        if (touchAnchorY - curY >= 3) { // 手指上划
                            scrollState = 1
                            // Sheet fully expanded: the finger delta goes to the grid, e.g. a 10px
                            // move up gives scrollBy(0, 10), and false leaves the event to the
                            // grid.
                            if (currentOffset >= maxOffset) {
                                canScroll = true
                                binding.productList.scrollBy(0, -(curY - lastRawY).toInt())
                                touchAnchorY = curY
                                lastRawY = curY
                                return false
                            } else {
                                canScroll = false
                                // Otherwise the sheet grows by the finger distance, e.g. offset
                                // 400 and 12px up gives 412, clamped to maxOffset.
                                applyScrollOffset((currentOffset + (touchAnchorY - curY)).toInt())
                            }
                        } else if (curY - touchAnchorY >= 3) { // 手指下划
                            scrollState = 2
                            // At or below minOffset a downward drag does nothing.
                            if (currentOffset > minOffset) {
                                if (currentOffset >= maxOffset) { //fullOffset
                                    if (binding.productList.canScrollVertically(-1)) {
                                        // With the sheet expanded and the grid not at its top, a
                                        // touch below the refresh layout's top scrolls the grid,
                                        // and one above it collapses the sheet.
                                        canScroll = ev.y > binding.refreshLayout.y
                                        if (!canScroll) {
                                            applyScrollOffset((currentOffset + (touchAnchorY - curY)).toInt())
                                        } else {
                                            binding.productList.scrollBy(0, -(curY - lastRawY).toInt())
                                        }
                                        touchAnchorY = curY
                                        lastRawY = curY
                                        // Returns true only when the sheet moved, so the scroll
                                        // view consumes only that case.
                                        return canScroll == false
                                    } else {
                                        // Grid already at its top, so the downward drag collapses
                                        // the sheet.
                                        canScroll = false
                                        applyScrollOffset((currentOffset + (touchAnchorY - curY)).toInt())
                                    }
                                } else { //mediumOffset
                                    canScroll = false
                                    applyScrollOffset((currentOffset + (touchAnchorY - curY)).toInt())
                                }
                            } else {
                                canScroll = false
                            }
                        }
                        touchAnchorY = curY
                        lastRawY = curY
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // A settle is sent only if the sheet moved during this gesture.
                        if (currentOffset != scrollStartOffset) {
                            syncNestedScroll()
                            scrollStartOffset = 0
                            scrollState = 0
                        }
                        touchAnchorY = 0f
                    }
                }
                return true
            }
        })
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogSearchProductlistBinding {
        return DialogSearchProductlistBinding.inflate(inflater)
    }

    /**
     * Sends the scroll view a synthetic move at y 0 or 100000. A drag of more than 200px counts as
     * a fling: moving up, a fling sends 0 and a shorter drag 100000; moving down it is the
     * reverse. For example, 400 to 650 upward is 250 > 200, so y is 0. With no drag direction
     * nothing is sent.
     */
    private fun syncNestedScroll() {
        val isFling = abs(currentOffset - scrollStartOffset) > 200
        val offsetY: Float
        if (scrollState == 1) {
            offsetY = if (isFling) {
                0f
            } else {
                100000f
            }
        } else if (scrollState == 2) {
            offsetY = if (isFling) {
                100000f
            } else {
                0f
            }
        } else {
            return
        }
        val evt = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis() + 1, MotionEvent.ACTION_MOVE, 0f, offsetY, 0)
        binding.scrollView.onTouchEvent(evt)
        // The event came from MotionEvent's pool, so it is returned after dispatch.
        evt.recycle()
    }

    /**
     * Keeps the caller's lists themselves, so a later addThumbnail edits the same list object. It
     * also puts the grid back at the top and re-arms load-more.
     */
    fun setData(tempThumbnails: MutableList<PicThumbnailBean>?, tempProducts: MutableList<ProductListBean>?) {
        thumbnailList = tempThumbnails
        productList = tempProducts
        binding.productList.scrollToPosition(0)
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.setEnableLoadMore(true)
        thumbnailAdapter?.submitList(thumbnailList)
        wishListAdapter?.setItems(productList)
    }

    private fun initWishListAdapter() {
        if (wishListAdapter == null) {
            // Created once; setSource later replaces the extra params.
            wishListAdapter = ProductForWishListAdapter(mContext, null, binding.productList)
            wishListAdapter?.setExtraParams(sourceMap, sourceType)
        }
        wishListAdapter?.apply {
            this.operationInfo = OperationInfo().apply {
                // The same list-source string is passed to the quick-add route.
                listSource = "search;search_image;0"
            }
        }?.let { wishListAdapter ->
            wishListAdapter.holderListener = object : EmptyProductListener() {
                override fun onFavorAction(action: ProductHolder.Action, productId: Long) {
                    if (ProductHolder.Action.ADD_FAVOR == action) {
                        // Only adding a favor is reported, as code 2; other actions are ignored.
                        resultCallback?.invoke(2, null, -1, false)
                    }
                }
            }
        }
        wishListAdapter?.setItemClickListener { v ->
            val productListBean = (v.tag as ProductListBean)
            val quickKey = CompanyReportPointManager.instance.buildCacheKey(
                productListBean.pageName,
                productListBean.sectionId,
                (productListBean.productHolderIndex + 1).orZero().toString(),
            )

            val containerKey = CompanyReportPointManager.instance.buildContainerKey(productListBean.containerName, "P-${productListBean.productId.orZero()}")

            val eventPoint = HashMap<String, Any>()
            eventPoint["lastHomeOperationSpm"] = SessionState.instance.sessionKey
            eventPoint["lastHomeOperationScm"] = SessionState.instance.sessionSecret
            eventPoint["stagEventInfo"] = CompanyReportPointManager.instance.buildStrategyString(null)
            eventPoint["source_type"] = sourceType
            eventPoint["source_scm"] = sourceMap

            //增加埋点字段
            if (!productListBean.pointTracking.isNullOrEmpty()) {
                // Item tracking fields go in last, so they overwrite any shared keys set above.
                eventPoint.putAll(productListBean.pointTracking)
            }

            CompanyReportPointManager.instance.reportQuickAddToShoppingBag(quickKey, containerKey, eventPoint)

            // 跳转加购
            RouterHelper.openQuickAddCartWithDefault(
                0L,
                productListBean.pageInfo?.currentPage.orZero(),
                productList?.indexOf(productListBean).orZero(),
                productListBean.productId,
                0L,
                1,
                2,
                "quick_add_cart",
                "0",
                productListBean.listTitle,
                "search;search_image;0",
                productListBean.productName,
                productListBean.businessTracking,
                "",
            )

            TrackingFacade.instance.trackProductListExposure(productListBean)
            TrackingFacade.instance.trackSkuSelect(
                productList?.indexOf(productListBean).toString(),
                productListBean.productId,
                productListBean.spuCode,
                productListBean.productName,
                "ImageSearch",
                SessionState.instance.lastUpdateTime.toString()
            )

        }
    }

    private fun initThumbnailAdapter() {
        if (thumbnailAdapter == null) {
            thumbnailAdapter = SearchPicThumbnailAdapter()
        }
        // A tap on a new region empties the grid, moves the selection flag and sends code 4 with
        // the tapped position; the host then loads that region.
        thumbnailAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as PicThumbnailBean
            if (item.region != currentRegion) {
                currentRegion = item.region
                wishListAdapter?.setItems(null)
                // Relies on thumbnailList having the same order and size as the adapter's items,
                // since index from one addresses the other.
                for ((index, i) in adapter.items.withIndex()) {
                    thumbnailList?.get(index)?.isSeleted = index == position
                }
                adapter.notifyDataSetChanged()
                resultCallback?.invoke(4, item.region, position, item.customCrop)
            }
        }
    }

    /**
     * Ends the load-more spinner, re-enables it and redraws the grid from the adapter's current
     * data.
     */
    fun refreshWishList() {
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.setEnableLoadMore(true)
        wishListAdapter?.notifyDataSetChanged()
    }

    /**
     * No further pages: load-more stays off until setData or refreshWishList turns it back on.
     */
    fun stopRefreshing() {
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.setEnableLoadMore(false)
    }

    fun releaseVideos() {
        videoViewManager.releaseParent(mContext)
        wishListAdapter?.release()
    }

    fun pauseVisibleVideos() {
        videoViewManager.pauseVisibleVideos(binding.productList)
    }

    fun pauseVideos() {
        // Resumes videos the manager paused earlier.
        videoViewManager.resumePausedVideos()
    }

    fun addThumbnail(item: PicThumbnailBean) {
        val oldSize = thumbnailAdapter?.items?.size ?: 0
        // A trailing custom crop is replaced, not kept, e.g. [A, B, C(custom)] plus D gives [A, B,
        // D]. The adapter's item count is used as an index into thumbnailList.
        if (!thumbnailList.isNullOrEmpty() && thumbnailList?.get(oldSize - 1)?.customCrop == true) {
            thumbnailList?.removeAt(oldSize - 1)
        }
        thumbnailList?.add(item)
        thumbnailAdapter?.submitList(thumbnailList)
        // Selecting the new item notifies the host with position -1.
        selectRegion(item.region, item.customCrop)
    }

    fun setRefreshing(refresh: Boolean) {
        binding.refreshLayout.setEnableLoadMore(refresh)
    }

    fun setSource(tempSource: Map<String, String>, tempType: String) {
        sourceMap = tempSource
        sourceType = tempType
        wishListAdapter?.setExtraParams(sourceMap, sourceType)
    }

    /**
     * Clamps to minOffset and then to maxOffset, so maxOffset wins if they conflict. It then
     * animates translationY from the old to the new value. For example, with maxOffset 1800,
     * minOffset 420 and current 1800, applying 420 animates from 0 to 1380. An unchanged offset
     * starts no animation.
     */
    fun applyScrollOffset(tmpOffset: Int) {
        var offset = tmpOffset
        if (offset <= minOffset) {
            offset = minOffset
        }
        if (offset >= maxOffset) {
            offset = maxOffset
        }
        if (currentOffset != offset) {
            AnimationUtils2.animateTranslationY(binding.scrollView, 0, maxOffset - currentOffset.toFloat(), maxOffset - offset.toFloat())
            currentOffset = offset
        }
    }

    fun selectRegion(region: String?, customCrop: Boolean) {
        // Blank regions and the region already shown are ignored.
        if (region.isNullOrBlank() || region == currentRegion) return
        currentRegion = region ?: ""
        wishListAdapter?.setItems(null)
        thumbnailAdapter?.items?.forEachIndexed { index, thumbnail ->
            thumbnailList?.get(index)?.isSeleted = thumbnail.region == region
        }
        thumbnailAdapter?.notifyDataSetChanged()
        // Position -1 marks a selection that did not come from a thumbnail tap.
        resultCallback?.invoke(4, region, -1, customCrop)
    }

    override fun dismiss() {
        super.dismiss()
        // Video players are released whenever the dialog closes.
        releaseVideos()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        var dispatchValue = super.dispatchTouchEvent(ev)
        // The window covers the screen, so unhandled touches are passed to the activity behind it.
        if (!dispatchValue) {
            dispatchValue = activity.dispatchTouchEvent(ev)
        }
        return dispatchValue
    }

    override fun onGlobalLayout() {
        // Runs only until both offsets are positive. It takes the current height as fully
        // expanded, stops listening, then animates down to the collapsed height.
        if (maxOffset <= 0 || currentOffset <= 0) {
            maxOffset = binding.scrollView.height
            currentOffset = binding.scrollView.height
            binding.scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            applyScrollOffset(minOffset)
        }
    }
}
