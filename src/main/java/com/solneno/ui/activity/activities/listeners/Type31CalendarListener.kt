/*
 * Plugs the calendar row into the multi-item adapter: onCreate builds a Type31CalendarHolder from
 * ll_activity_product_calendar with the context, and onBind hands the item and position to its
 * bindItem.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.solneno.R
import com.solneno.ui.activity.activities.holder.Type31CalendarHolder
import com.solneno.ui.bean.ItemListBean

// 日历组件
class Type31CalendarListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, Type31CalendarHolder> {

    override fun onBind(holder: Type31CalendarHolder, position: Int, item: ItemListBean?) {
        holder.bindItem(item,position)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): Type31CalendarHolder {
        return Type31CalendarHolder(R.layout.ll_activity_product_calendar,parent,context)
    }
}
