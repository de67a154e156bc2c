/*
 * Plugs the login-state row into the multi-item adapter: onCreate builds a Type33LoginHolder from
 * ll_activity_login with the context, and onBind passes only the item, not the position, to its
 * bind.
 */
package com.solneno.ui.activity.activities.listeners

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.solneno.R
import com.solneno.ui.activity.activities.holder.Type33LoginHolder
import com.solneno.ui.bean.ItemListBean

// 登陆状态
class Type33LoginListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, Type33LoginHolder> {

    override fun onBind(holder: Type33LoginHolder, position: Int, item: ItemListBean?) {
        holder.bind(item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): Type33LoginHolder {
        return Type33LoginHolder(R.layout.ll_activity_login,parent,context)
    }
}
