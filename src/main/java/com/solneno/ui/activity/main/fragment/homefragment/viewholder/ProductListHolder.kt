/*
 * Binds a full-width home-feed row holding a horizontally scrolling list of product cards, with a
 * row of page dots under it. bindData builds a new ProductListHolderAdapter on each bind and tells
 * it whether any sold-out item carries an original price. It then creates one dot per group of
 * three items. A scroll listener, replaced on each bind, maps the last visible position to a dot
 * through updateIndicators. Product taps go to onProductChildClick, which opens the product detail
 * screen with extras parsed from the item's link, or otherwise dispatches the link through the URL
 * router.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.adapter.ProductListHolderAdapter
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import app.util2.AppUtils
import app.util2.ItemPaddingHelper
import app.util2.Logger2
import router.RouterManager
import app.util2.UrlUtils
import app.router.UrlRouter
import app.util.SafeValues

/**
 * @Description: 首页 商品区
 */
class ProductListHolder(itemView: View) : AbstractHomeViewHolder(itemView) {
    /**
     * Looked up by id once per holder; the layout must contain container, recyclerView and
     * indicator_layout, or assigning these non-null properties fails at construction.
     */
    var container: LinearLayout = itemView.findViewById(R.id.container)
    var recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
    var indicatorLayout: LinearLayout = itemView.findViewById(R.id.indicator_layout)
    /**
     * Replaced with a new instance on every bind; being lateinit, reading it before the first bind
     * throws.
     */
    lateinit var mProductListHolderAdapter: ProductListHolderAdapter
    /**
     * Loaded in bindData from the context and reused by updateIndicators on each page change; they
     * stay null when the context is null.
     */
    var selectedDrawable: Drawable? = null
    var unselectedDrawable: Drawable? = null
    /**
     * Kept so the next bind can remove the previous listener; otherwise every rebind would stack
     * one more listener on the same RecyclerView.
     */
    private var indicatorScrollListener: RecyclerView.OnScrollListener? = null

    init {
        val productListHolderParams = StaggeredGridLayoutManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        productListHolderParams.isFullSpan = true
        itemView.layoutParams = productListHolderParams
        val params = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = 0
        recyclerView.layoutParams = params
        // The scroll listener casts this manager to LinearLayoutManager to read visible positions.
        recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
    }

    override fun bindData(mContext: BaseFragment?, entity: ItemListBean?, extraData: Int?) {
        if (mContext == null || entity == null) {
            return
        }
        this.context = mContext.context
        var hasOriginalPrice = false
        // A single-element array, so the scroll listener object can update the page value it
        // shares with this bind.
        var currentPage = intArrayOf(0) // 当前页码
        // Without server data the row defaults to 12dp offsets on both sides and 10dp inner
        // padding.
        var padding = entity.extraData
        if (padding == null) {
            padding = ItemListBean.ExtraDataBean().apply {
                offsetLeft = 12f
                offsetRight = 12f
                innerPadding = 10f
            }
        }
        ItemPaddingHelper.applyPadding(context, container, padding)

        if (entity.collectionItems != null && entity.collectionItems.size > 0) {
            for (itemsBean: CollectionItemsBean in entity.collectionItems) {
                // One sold-out item with a non-empty original price is enough to set the flag for
                // the whole adapter.
                if ("1" == itemsBean.sellingOut && !TextUtils.isEmpty(itemsBean.originalPrice)) {
                    hasOriginalPrice = true
                    break
                }
            }
        }

        // Returning here keeps the previous adapter, dots and scroll listener, because all three
        // are replaced only further down.
        if (entity.collectionItems == null) {
            return
        }
        mProductListHolderAdapter = ProductListHolderAdapter(entity, mContext, hasOriginalPrice, false, false)
        mProductListHolderAdapter.submitList(entity.collectionItems)

        // 设置商品点击监听
        mProductListHolderAdapter.addOnItemChildClickListener(
            R.id.cl_product
        ) { adapter, view, position ->
            onProductChildClick(entity, mContext, this@ProductListHolder, adapter, view, position)
        }
        recyclerView.adapter = mProductListHolderAdapter


        // 分页指示器， 一页可见3个item,动态创建指示器
        val spacingPx = AppUtils.dpToPx(8f)
        // Cleared because the holder is reused; the dots are rebuilt for the current list.
        indicatorLayout.removeAllViews()

        val itemsPerPage = 3 // 每页显示的item数
        // Ceiling division: 7 items give 7 / 3 = 2, plus 1 for the remainder, so 3 dots; 6 items
        // give exactly 2; an empty list gives none.
        val totalPages = (entity.collectionItems.size / itemsPerPage) + (if (entity.collectionItems.size % itemsPerPage == 0) 0 else 1)
        context?.let {
            selectedDrawable = ContextCompat.getDrawable(it, R.drawable.icon_homepage_dot_selected)
            unselectedDrawable = ContextCompat.getDrawable(it, R.drawable.icon_homepage_dot_unselected)
        }
        for (i in 0 until totalPages) {
            val indicator = context?.let { AppCompatImageView(it) }
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val half = spacingPx / 2
            params.setMarginStart(half)
            params.setMarginEnd(half)
            params.gravity = Gravity.BOTTOM
            // The first dot starts selected on every bind.
            indicator?.setImageDrawable(if (i == 0) selectedDrawable else unselectedDrawable)
            indicatorLayout.addView(indicator, params)
        }

        // The old listener is removed before adding the new one, so only the listener holding this
        // bind's currentPage remains active.
        indicatorScrollListener?.let { recyclerView.removeOnScrollListener(it) }
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dots update when a scroll settles or a drag starts, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    val layoutManager = this@ProductListHolder.recyclerView.layoutManager as LinearLayoutManager?
                    if (layoutManager != null) {
                        val mFirstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                        val mLastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                        Logger2.logData("mFirstVisiblePosition:$mFirstVisiblePosition; mLastVisiblePosition:$mLastVisiblePosition")


                        // When first is 0 and last is 3, the value is forced to 1, which selects
                        // dot 0. Otherwise last + 1 is passed, so updateIndicators ends up
                        // computing last / 3. For example, last 5 gives 6, then (6 - 1) / 3
                        // selects dot 1.
                        if (mLastVisiblePosition - mFirstVisiblePosition == 3 && mFirstVisiblePosition == 0) {
                            currentPage[0] = 1
                            refreshIndicators(this@ProductListHolder, indicatorLayout, currentPage[0], itemsPerPage)
                        } else {
                            currentPage[0] = mLastVisiblePosition + 1
                            refreshIndicators(this@ProductListHolder, indicatorLayout, currentPage[0], itemsPerPage)
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        }
        indicatorScrollListener = scrollListener
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Selects the dot at (currentVisiblePosition - 1) / itemsPerPage and clears all others. Every
     * child must be an AppCompatImageView. A page index at or past childCount leaves all dots
     * unselected.
     */
    private fun updateIndicators(indicatorLayout: LinearLayout?, currentVisiblePosition: Int, itemsPerPage: Int) {
        if (indicatorLayout == null || indicatorLayout.childCount <= 0) return
        for (i in 0 until indicatorLayout.childCount) {
            val indicator = indicatorLayout.getChildAt(i) as AppCompatImageView
            // 根据当前可见位置计算当前页码
            val visiblePage = (currentVisiblePosition - 1) / itemsPerPage
            if (i == visiblePage) {
                indicator.setImageDrawable(selectedDrawable)
            } else {
                indicator.setImageDrawable(unselectedDrawable)
            }
        }
    }

    companion object {
        /**
         * Forwards to the holder's private updateIndicators, which the companion object can reach.
         */
        private fun refreshIndicators(
            holder: ProductListHolder,
            indicatorLayout: LinearLayout,
            currentPage: Int,
            itemsPerPage: Int
        ) {
            holder.updateIndicators(indicatorLayout, currentPage, itemsPerPage)
        }

        /**
         * item click事件
         */
        private fun onProductChildClick(
            entity: ItemListBean,
            mContext: BaseFragment,
            holder: ProductListHolder,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            if (view.id == R.id.cl_product) {
                // The cast assumes the adapter holds CollectionItemsBean items; position is the
                // clicked adapter position.
                val itemsBean: CollectionItemsBean = adapter.items.get(position) as CollectionItemsBean
                // Any link containing product/detail opens the detail screen directly, with its
                // query parameters as extras, instead of going through the URL router.
                if (itemsBean.linkUrl.contains("product/detail")) {
                    val queryParams: MutableMap<String, String?> =
                        UrlUtils.parseQueryParams(itemsBean.linkUrl)
                    // The position part of the key is 1-based, from the clicked adapter position.
                    val blockKey: String = CompanyReportPointManager.getInstance().buildCacheKey(
                        "1001419",
                        entity.blockId,
                        (position + 1).toString()
                    )
                    // The container key is "P-" plus the pid query value, e.g. pid 123 gives
                    // "P-123".
                    val operationKey: String =
                        CompanyReportPointManager.getInstance().buildContainerKey(
                            "1001419",
                            "P-" + UrlUtils.getParameterValueInt(
                                queryParams,
                                "pid"
                            ).toLong()
                        )
                    val paramsMap = java.util.HashMap<String, Any?>()
                    paramsMap["stagEventInfo"] =
                        CompanyReportPointManager.getInstance()
                            .buildStrategyString(mContext.getStagEventMap())
                    CompanyReportPointManager.getInstance()
                        .reportProductClickScm(blockKey, operationKey, paramsMap)
                    // pid, styleId and skuId are read as Int from the link and widened to Long.
                    // The string extras go through SafeValues.nonNullString before being passed.
                    RouterManager.getInstance().build("/product/detail")
                        .withBoolean("is_from_product_list", true)
                        .withString(
                            "product_name",
                            SafeValues.nonNullString(itemsBean.productName)
                        )
                        .withString(
                            "product_sale_price",
                            SafeValues.nonNullString(itemsBean.salePrice)
                        )
                        .withString(
                            "product_original_price",
                            SafeValues.nonNullString(itemsBean.originalPrice)
                        )
                        .withString(
                            "product_left_tag",
                            SafeValues.nonNullString(itemsBean.leftUpTag)
                        )
                        .withLong(
                            "pid",
                            UrlUtils.getParameterValueInt(
                                queryParams,
                                "pid"
                            ).toLong()
                        )
                        .withLong(
                            "styleId",
                            UrlUtils.getParameterValueInt(
                                queryParams,
                                "styleId"
                            ).toLong()
                        )
                        .withLong(
                            "skuId",
                            UrlUtils.getParameterValueInt(
                                queryParams,
                                "skuId"
                            ).toLong()
                        )
                        .withString(
                            "businessTracking",
                            itemsBean.businessTracking
                        )
                        .navigation()
                } else {
                    // Other links go through the URL router. Only this branch calls
                    // trackCollectionExposure; the detail branch reports through
                    // CompanyReportPointManager instead.
                    UrlRouter.getInstance().dispatch(holder.context, itemsBean.linkUrl)
                    AnalyticsTracker.getInstance().trackCollectionExposure(itemsBean, entity)
                }
            }
        }
    }
}
