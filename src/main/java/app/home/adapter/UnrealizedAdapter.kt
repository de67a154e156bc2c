/*
 * A placeholder row that shows a line of text naming the item type and the position. Every bind
 * writes that text into ctv_text, and the row always takes the full span.
 */
package app.home.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.ItemListBean

class UnrealizedAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, QuickViewHolder> {

    override fun onBind(holder: QuickViewHolder, position: Int, item: ItemListBean?) {
        bindUnrealized(holder, position, item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_type_unrealized, parent)
    }

    override fun isFullSpanItem(itemType: Int): Boolean {
        // Returning true for every itemType makes this row span all columns when the list is laid
        // out as a grid.
        return true
    }

    fun bindUnrealized(holder: QuickViewHolder, i: Int, item: ItemListBean?) {
        // An itemType of 12 at position 4 reads "itemType is 12, unrealized, current position is
        // 4". A null item prints null as the type.
        holder.setText(
            R.id.ctv_text,
            "itemType is " + item?.itemType + ", unrealized, current position is " + i
        )
    }
}
