/*
 * Connects the multi-item adapter to Type46PointRedeemCouponHolder for point-redeem coupon rows.
 * onCreate builds the holder from the home_point_redeem_coupon_item layout and context, and onBind
 * passes each row's possibly null ItemListBean to the holder's sePointRedeemCoupon46Item, which
 * handles the binding.
 */
package app.home.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.solneno.R
import com.solneno.ui.activity.activities.holder.Type46PointRedeemCouponHolder
import com.solneno.ui.bean.ItemListBean

/**
 * 积分兑换优惠券 Adapter
 */
class PointRedeemCouponAdapter2 : BaseMultiItemAdapter.OnMultiItemAdapterListener<ItemListBean, Type46PointRedeemCouponHolder> {

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): Type46PointRedeemCouponHolder {
        return Type46PointRedeemCouponHolder(R.layout.home_point_redeem_coupon_item, parent, context)
    }

    /**
     * Position is ignored; all per-row state comes from the item.
     */
    override fun onBind(holder: Type46PointRedeemCouponHolder, position: Int, item: ItemListBean?) {
        holder.sePointRedeemCoupon46Item(item)
    }
}
