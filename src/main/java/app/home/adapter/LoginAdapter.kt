/*
 * Connects the login row to a multi-type list adapter. onCreate builds a Type33LoginHolder over
 * item_type_33_login with the context, and onBind passes the possibly null item to that holder's
 * bind.
 */
package app.home.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.solneno.R
import com.solneno.ui.activity.activities.holder.Type33LoginHolder
import com.solneno.ui.bean.ItemListBean

class LoginAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, Type33LoginHolder> {
    override fun onBind(holder: Type33LoginHolder, position: Int, item: ItemListBean?) {
        holder.bind(item)
    }

    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): Type33LoginHolder {
        return Type33LoginHolder(R.layout.item_type_33_login, parent, context)
    }
}
