/*
 * Adapts the subscription row type to the multi-item adapter: onCreate builds a
 * Type41SubscriptionHolder for the home_item_subscription layout with the Context, and onBind
 * passes the item to it.
 */
package app.home.adapter

import com.solneno.R
import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.solneno.ui.activity.activities.holder.Type41SubscriptionHolder
import com.solneno.ui.bean.ItemListBean

class SubscriptionAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, Type41SubscriptionHolder> {

    override fun onBind(
        holder: Type41SubscriptionHolder,
        position: Int,
        item: ItemListBean?
    ) {
        // Only the item is passed to the holder; the position is not used.
        holder.bindItem(item)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): Type41SubscriptionHolder {
        return Type41SubscriptionHolder(
            R.layout.home_item_subscription,
            parent,
            context
        )
    }
}
