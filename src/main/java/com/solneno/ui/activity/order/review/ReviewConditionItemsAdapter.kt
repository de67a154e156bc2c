/*
 * Renders each condition as a row holding its own horizontal list of option chips. Tapping a chip
 * selects only that option in the row, redraws the row and reports to the listener. The listener
 * gets the position given to this adapter's constructor, not the row index.
 */
package com.solneno.ui.activity.order.review

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.ConditionsVO
import com.solneno.ui.bean.kt.WriteReviewOption
import app.review.ItemRequiredListener

/**
 * This position is separate from the bind position and is the only value passed to
 * markRequiredSelected.
 */
class ReviewConditionItemsAdapter(
    private val listener: ItemRequiredListener?, private val position: Int,
) : BaseQuickAdapter<ConditionsVO, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_review_condition_items, parent)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ConditionsVO?) {
        val recycleView = holder.getView<RecyclerView>(R.id.conditionsItemRv)
        // The cast requires the row layout to give the RecyclerView a LinearLayoutManager.
        val layoutManager = recycleView.layoutManager as LinearLayoutManager
        layoutManager.orientation = RecyclerView.HORIZONTAL

        val optionsList = item?.option
        // A new inner adapter is made on every bind, so clicks act on this row's option list.
        val adapter = ReviewConditionItemAdapter()
        adapter.submitList(optionsList)
        recycleView.adapter = adapter
        // Single choice: tapping index 1 of three options leaves the flags false, true, false.
        // Inside the lambda the tap index shadows the parameter, so this.position is the
        // constructor value.
        adapter.setOnItemClickListener { _, _, position ->
            (adapter.items as MutableList<WriteReviewOption>).forEachIndexed { index, option ->
                option.isSelect = index == position
            }
            // A full refresh is used because both the old and the new selection change.
            adapter.notifyDataSetChanged()
            listener?.markRequiredSelected(this.position)
        }
    }
}
