/*
 * Binds a home-feed row that holds a looping image carousel with one page indicator per item. The
 * constructor builds a single HomeLoopAdapter over the holder's items list, attaches it to the
 * LoopBanner and starts looping. It also registers a page callback that maps each looped position
 * onto an indicator. bindData refills items in place from the row's collection items, rebuilds the
 * indicators, moves the banner far into its position range, sizes the container from the cover
 * ratio and then refreshes the adapter. The last selected indicator is kept in the indicator
 * layout's tag, so selectIndicator can hide it on the next page change.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util2.AppUtils
import app.util2.ItemPaddingHelper
import app.util2.Logger2
import app.util2.ScreenSize
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.core.CiderApplication
import com.solneno.ui.activity.main.fragment.homefragment.HomeLoopAdapter
import com.solneno.ui.bean.CollectionItemsBean
import com.solneno.ui.bean.ItemListBean
import com.solneno.widget.LoopBanner

class TypeLoopHolder(fragment: BaseFragment?, itemView: View) : AbstractHomeViewHolder(itemView) {

    lateinit var rootLayout: LinearLayout
    @JvmField
    var horizontalPadding: Int = 0
    @JvmField
    var verticalPadding  = 0
    lateinit var bannerContainer: FrameLayout
    lateinit var banner: LoopBanner
    lateinit var indicatorLayout: LinearLayout
    @JvmField
    var screenWidth: Int = 0
    /**
     * This is the list handed to the adapter in the constructor; bindData changes its contents
     * instead of replacing it.
     */
    lateinit var items: MutableList<CollectionItemsBean>
    lateinit var adapter: HomeLoopAdapter
    @JvmField
    var bannerHeight: Int = 0
    @JvmField
    var autoLoop: Boolean = false

    init {
        // The root of the item layout must be a LinearLayout, or this cast throws.
        rootLayout = itemView as LinearLayout
        val lp = StaggeredGridLayoutManager.LayoutParams(
                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT)
        //让ViewHodler填充满
        lp.isFullSpan = true
        itemView.layoutParams = lp
        // Paddings are converted once using the application context: 14 dp horizontal and 10 dp
        // vertical, each added on both sides of the container in bindData.
        horizontalPadding =
            AppUtils.dpToPxWithContext(CiderApplication.getApplicationInstance(), 14f)
        verticalPadding = AppUtils.dpToPxWithContext(CiderApplication.getApplicationInstance(), 10f)
        screenWidth = ScreenSize.getWidth()
        bannerContainer = itemView.findViewById<FrameLayout>(R.id.fl_loop_container)
        banner = itemView.findViewById<LoopBanner>(R.id.convenient_banner_linear)
        indicatorLayout = itemView.findViewById<LinearLayout>(R.id.ll_indicator)
        items = ArrayList()
        adapter =
            HomeLoopAdapter(fragment, screenWidth, bannerHeight)
        adapter.submitList(items)
        banner.setAdapter(adapter)
        banner.startLoop()

        banner.addCallback(object : LoopBanner.PageCallback {
            override fun onPageSelected(position: Int) {
                val childCount: Int = indicatorLayout.getChildCount()
                Logger2.logLocation("position : $position")
                Logger2.logLocation("childCount : $childCount")
                // Looped positions run past the item count, so the remainder picks the indicator,
                // e.g. position 19999 with 3 indicators gives 19999 % 3 = 1; with no indicators it
                // falls back to 0, and the check below then skips selection.
                val ivPosition: Int = if (childCount > 0) position % childCount else 0
                Logger2.logLocation("child   position : $ivPosition")
                if (childCount > ivPosition) {
                    val ivIndicator: ImageView =
                        indicatorLayout.getChildAt(ivPosition).findViewById<ImageView>(R.id.iv_indicator)
                    selectIndicator(indicatorLayout, ivIndicator)
                }
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bindData(fragment: BaseFragment?, bean: ItemListBean?, position: Int?) {
        if(fragment == null || bean == null) return
        context = fragment.context
        val paddings = bean.extraData
        // Missing extraData is replaced by a default ExtraDataBean before padding is applied.
        val padding = paddings ?: ItemListBean.ExtraDataBean()
        ItemPaddingHelper.applyPadding(context, rootLayout, padding)
        //初始化轮播图
        if (AppUtils.isListNotEmpty(bean.collectionItems)) {
            bannerContainer.visibility = View.VISIBLE
            // Clearing and refilling keeps the same list instance that was handed to the adapter,
            // which is why notifyDataSetChanged is called at the end instead of submitting a new
            // list.
            items.clear()
            items.addAll(bean.collectionItems)
            //有多个轮播广告时，初始化多个指示器
            if (bean.collectionItems.size == 1) {
                // A single item gets no visible indicators and no call to addIndicators.
                indicatorLayout.visibility = View.GONE
            } else {
                indicatorLayout.visibility = View.VISIBLE
                addIndicators(
                    indicatorLayout,
                    items.size
                )
            }
            val MAX_SCROLL_COUNT = 20000
            // The banner is moved only while it sits below half the range, to the largest multiple
            // of the item count not above 20000, so it lands on the first item; e.g. 3 items give
            // 20000 - 20000 % 3 = 19998. Later binds leave it alone.
            if (banner.currentItem < MAX_SCROLL_COUNT / 2) {
                banner.setCurrentItem(
                    MAX_SCROLL_COUNT - MAX_SCROLL_COUNT % items.size, false)
            }
            // A zero cover width falls back to a 240:375 ratio, e.g. 1080 px gives 691 px;
            // otherwise the cover ratio is used, e.g. a 750x300 cover on a 1080 px screen gives
            // 432 px.
            bannerHeight = if (bean.coverWidth == 0f)
                screenWidth * 240 / 375
            else
                (screenWidth * bean.coverHeight / bean.coverWidth).toInt()
            // The container adds the vertical and horizontal paddings on both sides around the
            // image size.
            bannerContainer.layoutParams.height = bannerHeight + verticalPadding * 2
            bannerContainer.layoutParams.width = screenWidth + horizontalPadding * 2
            adapter.setImageSize(screenWidth, bannerHeight)
            adapter.setItemBean(bean)
            adapter.notifyDataSetChanged()
        } else {
            bannerContainer.visibility = View.GONE
        }
    }

    /**
     * 添加指示器
     * @param llParent 指示器容器
     * @param number 指示器个数
     */
    fun addIndicators(llParent: LinearLayout, number: Int) {
        // Old indicator views are removed first, so repeated binds do not pile them up.
        llParent.removeAllViews()
        // 添加指示器
        for (i in 0 until number) {
            llParent.addView(LayoutInflater.from(context)
                    .inflate(R.layout.item_static_indicator, llParent, false))
        }
    }

    /**
     * 设置指示器为选中状态，并隐藏之前选中的指示器
     * @param llParent 指示器容器
     * @param ivNew 新选中的指示器
     */
    fun selectIndicator(llParent: LinearLayout, ivNew: ImageView) {
        // No indicator is marked before the first page change.
        val ivOld = llParent.tag as View?
        ivOld?.visibility = View.GONE
        ivNew.visibility = View.VISIBLE
        ivNew.alpha = 1f
        // The next call reads this tag to find the indicator it must hide.
        llParent.tag = ivNew
    }

    fun setAutoLoop(autoLoop: Boolean) {
        this.autoLoop = autoLoop
        if (autoLoop) {
            banner.stopLoop()
        } else {
            banner.startLoop()
        }
    }
}
