/*
 * Keeps a list of second-level category titles with one highlighted row and keeps that highlight
 * in step with the scrolled content. The content side calls scrollToTitle with the title now in
 * view. It finds the first item with that title, highlights it, passes its index to the
 * constructor callback and records a bubble view event. lockCategoryChildTitleScroll can switch
 * this behaviour off for a while. onBindViewHolder styles each row by comparing its position with
 * selectedPosition, and updateSelectedPosition changes that value and redraws the whole list.
 */
package com.solneno.ui.activity.main.fragment.category

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.util.SafeValues
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.ui.bean.kt.CategoryChildTitle
import com.solneno.widget.fonts.FontsTextView

/**
 * @description: 二级标题列表
 */
class CategoryChildTitleAdapter(private val moveToCategoryContentPosition: (position: Int) -> Unit) :
    BaseQuickAdapter<CategoryChildTitle, QuickViewHolder>() {
    /**
     * Starts at 0, so the first row is drawn as selected before any title has been matched.
     */
    private var selectedPosition = 0
    /**
     * While true, scrollToTitle ignores every call, so content scrolling cannot move the
     * highlight.
     */
    private var scrollLocked = false


    /**
     * 选中与给定标题匹配的二级标题，并滚动到对应内容
     */
    fun scrollToTitle(
        title: String?
    ) {
        // The call is skipped when locked, when the title is null or blank, or when it already
        // equals the selected item's title. Example: if "Tops" is selected, scrollToTitle("Tops")
        // does nothing, and scrollToTitle("Dresses") starts the search.
        if (!scrollLocked && selectedPosition >= 0 && !title.isNullOrBlank() && SafeValues.nonNullString(title) != SafeValues.nonNullString(getItem(selectedPosition)?.title)) {
            // Linear scan that stops at the first match, so duplicate titles always resolve to the
            // lowest index. A title with no match changes nothing.
            for ((index, item) in items.withIndex()) {
                if (title == SafeValues.nonNullString(item.title)) {
                    updateSelectedPosition(index)
                    moveToCategoryContentPosition(index)
                    getItem(index)?.let { AnalyticsTracker.getInstance().trackBubbleView(it.title) }
                    break
                }
            }
        }
    }

    /***
     * 设置滑动位置时，是否锁定指定位置
     * true，锁定位置
     */
    fun lockCategoryChildTitleScroll(scrollLock: Boolean) {
        this.scrollLocked = scrollLock
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_category, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: CategoryChildTitle?) {
        item?.let {
            val categoryTitle = holder.getView<FontsTextView>(R.id.fts_category_title)
            val indicate = holder.getView<View>(R.id.iv_indicate)
            holder.setText(R.id.fts_category_title, SafeValues.nonNullString(it.title))
            holder.setBackgroundColor(R.id.fl_category_root, ContextCompat.getColor(context, R.color.white))
            categoryTitle.setTextFont(1)
            // Only the selected row gets dark text and a visible indicator. Other rows use
            // INVISIBLE rather than GONE, so the indicator still takes up its space and rows keep
            // the same layout.
            if (selectedPosition == position) {
                categoryTitle.setTextColor(ContextCompat.getColor(context, R.color.color_000000))
                indicate.visibility = View.VISIBLE
            } else {
                categoryTitle.setTextColor(ContextCompat.getColor(context, R.color.normal_font_color))
                indicate.visibility = View.INVISIBLE
            }
        }
    }

    fun updateSelectedPosition(position: Int) {
        selectedPosition = position
        // Every row is rebound because both the old and the new selected rows must restyle. The
        // position is stored without a range check.
        notifyDataSetChanged()
    }
}
