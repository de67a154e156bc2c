/*
 * Adapter listener for one multi-item view type: onCreate builds a Type41SubscriptionHolder on
 * ll_activity_subscription, and onBind passes the row's item, which may be null, to bindItem
 * without its adapter position.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.solneno.R
import com.solneno.ui.activity.activities.holder.Type41SubscriptionHolder
import com.solneno.ui.bean.ItemListBean

class Type41SubscriptionListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, Type41SubscriptionHolder> {
    override fun onBind(holder: Type41SubscriptionHolder, position: Int, item: ItemListBean?) {
        holder.bindItem(item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): Type41SubscriptionHolder {
        return Type41SubscriptionHolder(R.layout.ll_activity_subscription, parent, context)
    }
}
