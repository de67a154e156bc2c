/*
 * A horizontally scrolling strip of TabItemLayout tabs held in one LinearLayout, optionally kept
 * in step with a ViewPager2. setTabList rebuilds the tabs, and setSelectIndex moves the indicator,
 * notifies the listener, sets the pager page and scrolls the strip so the chosen tab is visible.
 * The pager's page callback calls back into setSelectIndex, and pagerSyncing stops that round trip
 * from repeating. scrollOffset is the strip's own estimate of the scroll position, changed only by
 * setSelectIndex.
 */
package com.solneno.widget.tab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import app.util2.Logger2
import app.util2.ScreenSize as ScreenUtils

class CiderTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.horizontalScrollViewStyle
) : HorizontalScrollView(context, attrs, defStyleAttr) {
    private var tabClickListener: OnTabClickListener? = null
    /**
     * Either flag makes every tab screen width / tab count wide; only the first setTabList also
     * passes them to TabItemLayout.
     */
    var divideEqually = false
    var completeEqually = false
    private var firstLayout = true // 首次设置数量时选中默认项
    private var viewPager: ViewPager2? = null
    private var selectedIndex: Int = 0
    private var contentWidth: Int = 0
    /**
     * Estimated horizontal scroll in px; it is not read from scrollX, so drags by the user do not
     * change it.
     */
    private var scrollOffset: Int = 0
    private var pagerSyncing = false
    private var tabContainer = LinearLayout(context)

    init {
        addView(
            tabContainer,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        isHorizontalScrollBarEnabled = false
    }


    interface OnTabClickListener {
        /**
         * 选择
         * */
        fun onTabSelected(index: Int)
    }

    fun setOnTabClickListener(listener: OnTabClickListener?) {
        tabClickListener = listener
    }

    /**
     * By default a click scrolls to the right end. Visibility is decided 100 ms later, after the
     * row has been measured: the guide shows only when the row is wider than the screen.
     */
    fun addGuideView(guideView: View) {
        if (!guideView.hasOnClickListeners()) {
            guideView.setOnClickListener { fullScroll(FOCUS_RIGHT) }
        }
        showGuideDelayed(guideView)
    }

    /**
     * The strip's own callback passes false, so swiping a page moves the indicator without calling
     * setCurrentItem again.
     */
    fun bindViewPager(viewPager2: ViewPager2, callback: ViewPager2.OnPageChangeCallback? = null) {
        viewPager = viewPager2
        callback?.let { viewPager2.registerOnPageChangeCallback(it) }
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (!pagerSyncing) setSelectIndex(position, false)
            }
        })
    }

    fun setTabCount(i: Int, count: String) {
        // 数量与列表数量对不齐，忽略
        if (i > tabContainer.childCount - 1) {
            return
        }
        tabContainer.getChildAt(i).apply { (this as TabItemLayout).setCount(count) }
    }

    private fun showGuideDelayed(guideView: View) {
        tabContainer.postDelayed({
            contentWidth = tabContainer.width
            Logger2.logLocation("mLayoutContent.width = $contentWidth")
            val largeContentWidth = contentWidth > ScreenUtils.screenWidth(context)
            Logger2.logLocation("width > screenWidth = $largeContentWidth")
            if (largeContentWidth) {
                guideView.visibility = VISIBLE
            } else {
                guideView.visibility = GONE
            }
        }, 100)
    }

    /**
     * Rebuilds every tab; in equal mode, e.g. a 1080 px screen with 4 titles gives 270 px tabs. An
     * empty list adds no tabs and never divides.
     */
    @JvmOverloads
    fun setTabList(titles: List<String>, position: Int = 0) {
        selectedIndex = position
        tabContainer.removeAllViews()
        titles.forEachIndexed { i, title ->
            val tabItemLayout = TabItemLayout(context, equalLayout = completeEqually, dividerLayout = divideEqually)
            tabItemLayout.apply {
                setTitle(title)
                setIndicatorState(i == position)
                setOnClickListener {
                    Logger2.logLocation("index = $i")
                    setSelectIndex(i)
                }
            }
            val width = if (divideEqually || completeEqually) {
                ScreenUtils.screenWidth(context) / titles.size
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // 至少三个 tab 时，最后一个 tab 调用 show()
            if (i >= 2 && titles.size == i + 1) {
                tabItemLayout.show()
            }
            tabContainer.addView(tabItemLayout, width, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Counts are applied only when both lists have the same size; tabs use TabItemLayout's default
     * options, so the equal flags only change widths here.
     */
    @JvmOverloads
    fun setTabList(titles: List<String>, counts: List<String>, position: Int = 0) {
        selectedIndex = position
        tabContainer.removeAllViews()
        titles.forEachIndexed { i, title ->
            val tabItemLayout = TabItemLayout(context)
            tabItemLayout.apply {
                setTitle(title)
                setIndicatorState(i == position)
                if (titles.size == counts.size) setCount(counts[i])
                setOnClickListener {
                    Logger2.logLocation("index = $i")
                    setSelectIndex(i)
                }
            }
            val width = if (divideEqually || completeEqually) {
                ScreenUtils.screenWidth(context) / titles.size
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
            tabContainer.addView(tabItemLayout, width, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * The first call also re-selects selectedIndex without animation, which notifies the listener
     * once the tabs exist.
     */
    fun setCounts(counts: List<String>) {
        counts.forEachIndexed { i, string -> setTabCount(i, string) }
        if (firstLayout) {
            setSelectIndex(selectedIndex, false)
            firstLayout = false
        }
    }

    @JvmOverloads
    fun setSelectIndex(index: Int, animateUI: Boolean = true) {
        // Tapping the selected tab again is ignored; animateUI false forces the update, as the
        // pager callback and the first setCounts need.
        if (index == selectedIndex && animateUI) return
        tabClickListener?.onTabSelected(index)
        tabContainer.getChildAt(selectedIndex).apply { (this as TabItemLayout).setIndicatorState(false) }
        val tabItemLayout = tabContainer.getChildAt(index).apply { (this as TabItemLayout).setIndicatorState(true) }
        // Jumps the pager without smooth scrolling; pagerSyncing makes the resulting
        // onPageSelected skip setSelectIndex.
        if (animateUI) {
            pagerSyncing = true
            viewPager?.setCurrentItem(index, false)
            pagerSyncing = false
        }
        selectedIndex = index
        val childCount = tabContainer.childCount
        val width = width
        // The first and last tabs scroll to the strip's ends after 100 ms; a middle tab scrolls
        // just enough to show its right edge, then its left edge. Example: width 1000, offset 0
        // and tab right 1200 scroll by 200 to offset 200; a tab left of 1050 then needs no further
        // move.
        if (index == childCount - 1) {
            postDelayed({ fullScroll(FOCUS_RIGHT) }, 100)
            scrollOffset = maxOf(0, tabContainer.width - width)
        } else if (index == 0) {
            postDelayed({ fullScroll(FOCUS_LEFT) }, 100)
            scrollOffset = 0
        } else {
            if (scrollOffset + width < tabItemLayout.right) {
                smoothScrollBy(tabItemLayout.right - (scrollOffset + width), 0)
                scrollOffset += (tabItemLayout.right - (width + scrollOffset))
            }
            if (scrollOffset > tabItemLayout.left) {
                smoothScrollBy(tabItemLayout.left - scrollOffset, 0)
                scrollOffset += (tabItemLayout.left - scrollOffset)
            }
        }
        Logger2.logLocation("offset = $scrollOffset")
    }


}
