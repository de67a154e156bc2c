package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.solneno.R
import com.solneno.ui.activity.activities.holder.Type43OpenDoorHolder
import com.solneno.ui.bean.ItemListBean

class Type43OpenDoorListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, Type43OpenDoorHolder> {
    override fun onBind(holder: Type43OpenDoorHolder, position: Int, item: ItemListBean?) {
        holder.setOpenDoor43Item(item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): Type43OpenDoorHolder {
        return Type43OpenDoorHolder(R.layout.ll_activity_open_door, parent, context)
    }
}
