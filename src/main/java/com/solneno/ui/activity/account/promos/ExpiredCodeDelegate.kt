package com.solneno.ui.activity.account.promos

import android.content.Context
import android.graphics.Paint
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.CouponNewListBean
import com.solneno.widget.fonts.FontsTextView

/**
 * 过期优惠券代理
 * 实现 OnMultiItemAdapterListener 接口，用于显示过期优惠券入口
 */
class ExpiredCodeDelegate : BaseMultiItemAdapter.OnMultiItemAdapterListener<CouponNewListBean.CouponListsBean, QuickViewHolder> {
    /**
     * 创建 ViewHolder
     * 使用 item_expired_code 布局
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
    ): QuickViewHolder = QuickViewHolder(R.layout.item_expired_code, parent)

    /**
     * 绑定数据到 ViewHolder
     * 设置入口文本及其样式
     *
     * @param holder 视图持有者
     * @param position 列表项位置
     * @param item 优惠券数据
     */
    override fun onBind(holder: QuickViewHolder, position: Int, item: CouponNewListBean.CouponListsBean?) {
        // Assigning paint.flags replaces every existing paint flag, anti-aliasing included, with
        // only the underline flag. That is why anti-aliasing is switched back on right after.
        val tvChange: FontsTextView = holder.getView(R.id.tv_change)
        // 添加下划线
        tvChange.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // 抗锯齿处理
        tvChange.paint.isAntiAlias = true
        // This row ignores the item's data and sets the same entry text on every bind.
        tvChange.setTextOrResource("checkout.codeExpired.coupons",R.string.checkout_codeExpired_coupons)
    }
}
