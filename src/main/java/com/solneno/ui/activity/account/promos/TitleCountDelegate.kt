package com.solneno.ui.activity.account.promos

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.CouponNewListBean
import app.util.SafeValues

/**
 * 标题和优惠券数量代理
 * 实现 OnMultiItemAdapterListener 接口，用于显示优惠券列表的标题和数量
 */
class TitleCountDelegate : BaseMultiItemAdapter.OnMultiItemAdapterListener<CouponNewListBean.CouponListsBean, QuickViewHolder> {
    /**
     * 创建 ViewHolder
     * 使用 item_title_count 布局
     *
     * @param context 上下文
     * @param parent 父视图组
     * @param viewType 视图类型
     * @return QuickViewHolder 实例
     */
    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder  = QuickViewHolder(R.layout.item_title_count, parent)

    /**
     * 绑定数据到 ViewHolder
     * 设置标题和数量，当数量大于0时显示
     *
     * @param holder 视图持有者
     * @param position 列表项位置
     * @param item 优惠券数据
     */
    override fun onBind(holder: QuickViewHolder, position: Int, item: CouponNewListBean.CouponListsBean?) {
        // 设置标题
        holder.setText(R.id.tv_title,item?.title)
        // 当数量大于0时显示数量
        if (SafeValues.intOrZero(item?.number) > 0) {
            // The count is shown only when the number is above zero. Zero or a null number hides
            // it instead.
            holder.setGone(R.id.tv_count, false)
            holder.setText(R.id.tv_count,item?.number.toString())
        }else{
            // Hiding is explicit because a reused holder may still show the count of an earlier
            // title.
            holder.setGone(R.id.tv_count,true)
        }
    }
}
