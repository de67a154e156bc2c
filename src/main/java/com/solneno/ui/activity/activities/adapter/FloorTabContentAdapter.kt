/*
 * Renders a row of floor tabs in which the tab at the selected position is highlighted. Its title
 * uses selectedColor and its bottom indicator is shown. Other tabs use normalColor and hide the
 * indicator. The selection is held in currentPosition and changed through selectedPosition or
 * submitListWithPosition.
 */
package com.solneno.ui.activity.activities.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.util.ColorParser
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.databinding.ItemFloorTabContentBinding
import com.solneno.ui.bean.CollectionItemsBean

class FloorTabContentAdapter(
    private val normalColor: String?,
    private val selectedColor: String?
) : BaseQuickAdapter<CollectionItemsBean, QuickViewHolder>() {

    private var currentPosition: Int = 0

    /**
     * Assigning the value already held does nothing. Any change redraws the whole list, because
     * both the old and the new tab must repaint.
     */
    var selectedPosition: Int
        get() = currentPosition
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            if (currentPosition == value) return
            currentPosition = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: CollectionItemsBean?) {
        holder.setText(R.id.tvTitle, item?.title)
        // The indicator colour is set on every bind, even when the indicator is hidden, so it
        // always follows selectedColor.
        holder.setBackgroundColor(R.id.view_bottom, ColorParser.parseColor(selectedColor))
        // 判断是不是自己选中的item
        if (selectedPosition == position) {
            holder.setTextColor(R.id.tvTitle, ColorParser.parseColor(selectedColor))
            holder.setGone(R.id.view_bottom, false)
        } else { // 否则默认颜色
            holder.setGone(R.id.view_bottom, true)
            holder.setTextColor(R.id.tvTitle, ColorParser.parseColor(normalColor))
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        val binding = ItemFloorTabContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QuickViewHolder(binding.root)
    }

    // 设置数据并指定选中位置
    fun submitListWithPosition(list: List<CollectionItemsBean>?, position: Int) {
        // The position is stored before submitList, so the binds that submitList triggers already
        // see the new selection. Writing the field directly skips the setter, so no extra full
        // refresh is triggered.
        this.currentPosition = position
        submitList(list)
    }
}
