/*
 * Binds one list row that shows an ItemListBean's products in a horizontal RecyclerView through
 * ProductListHolderAdapter, with one indicator dot per three products. Each bind clears the
 * background, applies padding, and decides whether the adapter should show the orange bottom
 * title. The adapter and its click handler are rebuilt only when the holder shows a different
 * ItemListBean, which is tracked through a view tag. The scroll listener is replaced on every bind
 * through a second tag. Product clicks report a click and then either open the native detail page
 * or dispatch the URL, using the stagInfo and container given to setReportParams; onCreate must
 * run first to supply the Context.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.activity.main.fragment.homefragment.viewholder.adapter.ProductListHolderAdapter
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import router.RouterManager
import app.router.UrlRouter
import app.util.SafeValues
import app.route.UrlUtils
import app.util2.AppUtils
import app.util2.ItemPaddingHelper
import app.util2.Logger2

/**
 * Type5 商品列表协议类
 */
class Type5ProductListListener: BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {
    /**
     * Set in onCreate. Padding, drawables, dots and URL dispatch all read it, so a bind before
     * onCreate throws.
     */
    lateinit var context: Context
    /**
     * Strategy info from setReportParams, sent as the stagEventInfo extra of each product click
     * report. It stays null until that call.
     */
    private var stagInfo: LinkedHashMap<String, String>? = null
    /**
     * Container prefix combined with "P-" and the product id in click reports. It is empty until
     * setReportParams runs.
     */
    private var container = ""

    override fun onBind(viewHolder: QuickViewHolder, position: Int, itemBean: ItemListBean?) {
        setItemData(viewHolder, position, itemBean)
    }

    private fun setItemData(viewHolder: QuickViewHolder, position: Int, itemBean: ItemListBean?) {
        // Reset on every bind because the holder may be reused from another row.
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT)
        var mCurrentIndex = 0
        // When the server sends no extraData, default offsets of 12 on each side and 10 between
        // items are used. ItemPaddingHelper applies them to rl_root below.
        val extraDataBean = itemBean?.extraData ?: ItemListBean.ExtraDataBean().also {
            it.offsetLeft = 12f
            it.offsetRight = 12f
            it.innerPadding = 10f
        }
        val rlRoot = viewHolder.getView<View>(R.id.rl_root)
        ItemPaddingHelper.applyPadding(context, rlRoot, extraDataBean)
        val collection = itemBean?.collectionItems

        // Becomes true when any product has sellingOut "1" and a non-empty originalPrice.
        var isShowBottomOrangeTitle = false
        if(collection != null && collection.size > 0) {
            collection.forEach {
                if("1" == it.sellingOut) {
                    val originalPrice = it.originalPrice
                    if(originalPrice != null && originalPrice.isNotEmpty()) {
                        //展示底部橙色字体
                        isShowBottomOrangeTitle = true
                        // return@forEach only ends the current lambda call. The loop keeps
                        // visiting the remaining items, none of which can reset the flag.
                        return@forEach
                    }
                }
            }
        }

        // When itemBean or its collectionItems is null, nothing below runs, so the list, dots and
        // listener keep whatever the last bind set.
        if (itemBean != null) {
            itemBean.collectionItems?.let { collectionBeanList ->
                val rvRecycler = viewHolder.getView<RecyclerView>(R.id.rv_product_list)
                val layoutParams = rvRecycler.layoutParams as ViewGroup.MarginLayoutParams
                // The list's bottom margin is forced to 0 on every bind.
                layoutParams.bottomMargin = 0
                rvRecycler.layoutParams = layoutParams
                val layoutIndicator = viewHolder.getView<LinearLayout>(R.id.layoutIndicator)
                // The click handler is created when the holder binds a different item and keeps
                // that item's itemBean. Binds of the same item only resubmit the list.
                if (rvRecycler.adapter != null && rvRecycler.getTag(R.id.rv_product_list) === itemBean) {
                    val adapter = rvRecycler.adapter as ProductListHolderAdapter
                    adapter.submitList(itemBean.collectionItems)
                } else {
                    // The orange-title flag is fixed when the adapter is built; a resubmit of the
                    // same item does not pass it again.
                    val productListHolderAdapter = ProductListHolderAdapter(itemBean, null,  isShowBottomOrangeTitle, true, true).apply {
                        submitList(itemBean.collectionItems)
                    }
                    // Here position is the lambda's item index, not the row position.
                    productListHolderAdapter.addOnItemChildClickListener(R.id.classic_product_root){adapter, view, position ->
                        if (view.id == R.id.classic_product_root) {
                            val collectionItemsBean = adapter.items[position] as CollectionItemsBean
                            val linkUrl = collectionItemsBean.linkUrl
                            // Product detail links open the native page, with pid, styleId and
                            // skuId read from the link's query string and converted with toLong.
                            // Any other link is handed to UrlRouter.
                            if(linkUrl.contains("product/detail")) {
                                val queryParams = UrlUtils.parseQueryParams(collectionItemsBean.linkUrl)
                                val ext = HashMap<String, Any>()
                                //原生
                                val pidString = CompanyReportPointManager.getInstance().buildCacheKey("eEmZzM", itemBean.blockId, (position + 1).toString())
                                val containerString = CompanyReportPointManager.getInstance().buildContainerKey(container, "P-" + UrlUtils.getNumericParam(queryParams, "pid").toLong())
                                ext["stagEventInfo"] = CompanyReportPointManager.getInstance().buildStrategyString(stagInfo)
                                CompanyReportPointManager.getInstance().reportProductClickScm(pidString, containerString, ext);
                                // The detail page gets the displayed name, prices and left tag as
                                // non-null strings, so it can show them before loading.
                                RouterManager.getRouter()
                                    .build("/product/detail")
                                    .withBoolean("is_from_product_list", true)
                                    .withString("product_name", SafeValues.nonNullString(collectionItemsBean.productName))
                                    .withString("product_sale_price", SafeValues.nonNullString(collectionItemsBean.salePrice))
                                    .withString("product_original_price", SafeValues.nonNullString(collectionItemsBean.originalPrice))
                                    .withString("product_left_tag", SafeValues.nonNullString(collectionItemsBean.leftUpTag))
                                    .withLong("pid", UrlUtils.getNumericParam(queryParams, "pid").toLong())
                                    .withLong("styleId", UrlUtils.getNumericParam(queryParams, "styleId").toLong())
                                    .withLong("skuId", UrlUtils.getNumericParam(queryParams, "skuId").toLong())
                                    .withString("businessTracking", collectionItemsBean.businessTracking)
                                    .navigation()
                            } else {
                                //非原生处理
                                UrlRouter.getInstance()
                                    .dispatch(context, collectionItemsBean.linkUrl);
                            }
                        }
                    }
                    rvRecycler.adapter = productListHolderAdapter
                    // Stores the bound item so the identity check above recognises the next bind
                    // of the same object.
                    rvRecycler.setTag(R.id.rv_product_list, itemBean)
                }

                // Dot spacing: 8 dp, split into equal start and end margins.
                val itemCenterOffset = AppUtils.dpToPx(8f)
                layoutIndicator.removeAllViews()
                // Rounds up to whole groups of three. For example, 7 products give 2 + 1 = 3 dots,
                // 6 give 2, and an empty list gives none.
                val indicatorCount = collectionBeanList.size / 3 + if (collectionBeanList.size % 3 == 0) {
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
                    // A fresh bind always marks the first dot, whatever the current scroll offset.
                    indicatorDot.setImageDrawable(if (index == 0) selectedDrawable else unSelectedDrawable)
                    layoutIndicator.addView(indicatorDot, placeParams)
                }

                // The previous bind's listener is kept under the layoutIndicator tag and removed
                // first. This stops listeners piling up on a reused holder, so only the current
                // bind's dots are updated.
                val oldScrollListener = rvRecycler.getTag(R.id.layoutIndicator) as? RecyclerView.OnScrollListener
                if (oldScrollListener != null) {
                    rvRecycler.removeOnScrollListener(oldScrollListener)
                }
                val scrollListener = object : RecyclerView.OnScrollListener() {
                    // Does nothing beyond the default; dots change only in onScrollStateChanged.
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Dots are recomputed when scrolling stops or a drag starts.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            val layoutManager = rvRecycler.layoutManager as LinearLayoutManager?
                            if (layoutManager != null) {
                                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                                Logger2.logData("mFirstVisiblePosition:${firstVisibleItemPosition}; mLastVisiblePosition:${lastVisibleItemPosition}")
                                // 网络数据的第一个item的position值为0
                                if (lastVisibleItemPosition - firstVisibleItemPosition == 3&&firstVisibleItemPosition==0) {
                                    mCurrentIndex = 1
                                    updateIndicatorOf(layoutIndicator, mCurrentIndex, 3)
                                } else{
                                    // Otherwise the dot holding the last visible product is
                                    // chosen. For example, last 5 gives index 6 and dot (6 - 1) /
                                    // 3 = 1; last 6 of seven products gives dot 2.
                                    mCurrentIndex=lastVisibleItemPosition+1;
                                    updateIndicatorOf(layoutIndicator, mCurrentIndex, 3)
                                }
                            }
                        }
                    }
                }
                rvRecycler.addOnScrollListener(scrollListener)
                // Saved so the next bind can find and remove this listener.
                rvRecycler.setTag(R.id.layoutIndicator, scrollListener)
            }
        }
    }

    /**
     * Resolves both drawables on each call, even when the early return follows.
     */
    private fun updateIndicatorOf(layoutIndicator: LinearLayout?, curPosition: Int, step: Int) {
        val selectedDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.shape_black_dot)
        val unSelectedDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.shape_grey_dot)
        if (layoutIndicator == null || layoutIndicator.childCount <= 0) {
            return
        }

        val size = layoutIndicator.childCount
        for (i in 0 until size) {
            val imageView: AppCompatImageView = layoutIndicator.getChildAt(i) as AppCompatImageView
            // Integer division groups positions by step. With step 3, positions 1 to 3 select dot
            // 0 and positions 4 to 6 select dot 1.
            imageView.setImageDrawable(if (i == (curPosition - 1) / step) selectedDrawable else unSelectedDrawable)
        }
    }

    /**
     * Keeps the Context for the binds that follow and inflates view_type5_layout for every view
     * type.
     */
    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        this.context = context
        return QuickViewHolder(R.layout.view_type5_layout, parent)
    }

    /**
     * Stores the reporting context used by the product click handler and returns this, so the call
     * can be chained.
     */
    fun setReportParams(stagInfo: LinkedHashMap<String, String>?, container: String): Type5ProductListListener {
        this.stagInfo = stagInfo
        this.container = container
        return this
    }
}
