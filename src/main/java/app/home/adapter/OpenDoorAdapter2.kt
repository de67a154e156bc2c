/*
 * Supplies the open-door row type for a multi-type list: onCreate inflates item_dialog_open_door
 * into a Type43OpenDoorHolder with the creating Context, and onBind passes the possibly null item
 * to that holder's setOpenDoor43Item.
 */
package app.home.adapter

import com.solneno.R
import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.solneno.ui.activity.activities.holder.Type43OpenDoorHolder
import com.solneno.ui.bean.ItemListBean

/**
 * 开门窗口
 */
class OpenDoorAdapter2 : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, Type43OpenDoorHolder> {

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): Type43OpenDoorHolder {
        return Type43OpenDoorHolder(R.layout.item_dialog_open_door, parent, context)
    }

    override fun onBind(holder: Type43OpenDoorHolder, position: Int, item: ItemListBean?) {
        holder.setOpenDoor43Item(item)
    }
}
