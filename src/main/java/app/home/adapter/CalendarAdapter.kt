/*
 * Plugs the calendar row into a multi-type list adapter. onCreate inflates item_type_31_calendar
 * into a Type31CalendarHolder, and onBind passes the possibly null item and its position to that
 * holder's bindItem, which does all of the drawing.
 */
package app.home.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.solneno.R
import com.solneno.ui.activity.activities.holder.Type31CalendarHolder
import com.solneno.ui.bean.ItemListBean

class CalendarAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, Type31CalendarHolder> {
    override fun onBind(
        holder: Type31CalendarHolder,
        position: Int,
        item: ItemListBean?
    ) {
        holder.bindItem(item, position)
    }

    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): Type31CalendarHolder {
        return Type31CalendarHolder(R.layout.item_type_31_calendar, parent, context)
    }
}
