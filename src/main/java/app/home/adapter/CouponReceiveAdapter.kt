/*
 * Adapts the coupon-receive row type to the multi-item adapter: onCreate builds a
 * Type40CouponReceiveHolder for the home_item_coupon_receive layout, and onBind hands it the item
 * and its position.
 */
package app.home.adapter

import com.solneno.R
import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.solneno.ui.activity.activities.holder.Type40CouponReceiveHolder
import com.solneno.ui.bean.ItemListBean

class CouponReceiveAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, Type40CouponReceiveHolder> {

    override fun onBind(holder: Type40CouponReceiveHolder, position: Int, item: ItemListBean?) {
        holder.bindItem(item, position)
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): Type40CouponReceiveHolder {
        // The holder receives the Context directly, since this adapter keeps no state of its own.
        return Type40CouponReceiveHolder(R.layout.home_item_coupon_receive, parent, context)
    }
}
