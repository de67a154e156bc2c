/*
 * Shows a list of child category titles with one row highlighted, and keeps that highlight in step
 * with content that scrolls elsewhere. The caller reports the title now in view through
 * selectTitle. When that title differs from the selected one, the adapter moves its highlight,
 * calls the supplied callback with the new index and stores the title in AppManager.
 * setScrollLocked lets the caller suppress these updates, for example while it scrolls itself, and
 * setSelectedPosition redraws every row.
 */
package com.solneno.ui.activity.main.fragment.categoryfragment

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.manager.AppManager
import com.solneno.ui.bean.kt.CategoryChildTitle
import com.solneno.widget.fonts.FontsTextView

import app.util.nonNull

class CategoryChildTitleAdapter(private val moveToCategoryContentPosition: (Int) -> Unit) :
    BaseQuickAdapter<CategoryChildTitle, QuickViewHolder>() {
    /**
     * Index of the highlighted row, starting at the first item.
     */
    private var selectedPosition: Int = 0
    /**
     * While true, selectTitle returns at once and changes nothing.
     */
    private var scrollLocked: Boolean = false


    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_category_child_title, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: CategoryChildTitle?
    ) {
        item ?: return
        val title = holder.getView<FontsTextView>(R.id.title)
        val dotView = holder.getView<View>(R.id.dot)
        holder.setText(R.id.title, item.title.nonNull())
        holder.setBackgroundColor(
            R.id.item_layout, ContextCompat.getColor(
                context,
                R.color.c_F6F6F6
            )
        )
        title.setTextFont(1)
        if (selectedPosition == position) {
            title.setTextColor(ContextCompat.getColor(context, R.color.c_FF0000))
            dotView.visibility = View.VISIBLE
        } else {
            title.setTextColor(ContextCompat.getColor(context, R.color.c_666666))
            dotView.visibility = View.INVISIBLE
        }
    }

    fun selectTitle(title: String?) {
        if (scrollLocked) return
        if (selectedPosition < 0) return
        if (title.isNullOrBlank()) return
        // Returns early when the title already matches the selected row, so repeated reports for
        // the same section cause no rebind and no callback.
        if (title.nonNull() == getItem(selectedPosition)?.title.nonNull()) return
        items.forEachIndexed { index, categoryChildTitle ->
            if (title == categoryChildTitle.title.nonNull()) {
                setSelectedPosition(index)
                moveToCategoryContentPosition(index)
                getItem(index)?.let { AppManager.getInstance().setCategoryTitle(it.title) }
                // Only the first row whose title matches is selected.
                return
            }
        }
    }

    fun setScrollLocked(locked: Boolean) {
        scrollLocked = locked
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        // Rebinds every row so the old highlight is cleared and the new one is drawn.
        notifyDataSetChanged()
    }
}
