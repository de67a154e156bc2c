/*
 * Inflates ll_activity_image_text into a Type21ImageTextHolder and hands each bound item to the
 * holder's bind, which does all per-item work.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.solneno.R
import com.solneno.ui.activity.activities.holder.Type21ImageTextHolder
import com.solneno.ui.bean.ItemListBean

class Type21ImageTextListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, Type21ImageTextHolder> {

    override fun onBind(holder: Type21ImageTextHolder, position: Int, item: ItemListBean?) {
        holder.bind(item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): Type21ImageTextHolder {
        return Type21ImageTextHolder(R.layout.ll_activity_image_text,parent,context)
    }
}
