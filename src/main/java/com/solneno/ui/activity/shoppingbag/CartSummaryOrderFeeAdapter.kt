/*
 * Binds each OrderFee row of a fee list: description, amount and an optional struck-through price.
 * The row at the last position of the data is set apart with a gray divider and bold description
 * and amount.
 */
package com.solneno.ui.activity.shoppingbag

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.OrderFee

class CartSummaryOrderFeeAdapter(data: ArrayList<OrderFee>) : BaseQuickAdapter<OrderFee, BaseViewHolder>(R.layout.layout_item_order_fee, data) {

    override fun convert(holder: BaseViewHolder, item: OrderFee) {
        val tvMoneyDesc = holder.getView<TextView>(R.id.tvMoneyDesc)
        val tvLeftLinePrice = holder.getView<TextView>(R.id.tvLeftLinePrice)
        val tvAmount = holder.getView<TextView>(R.id.tvAmount)
        val vGrayLine = holder.getView<View>(R.id.vGrayLine)

        tvMoneyDesc.text = item.moneyDesc
        tvAmount.text = item.amount
        // Rows are recycled, so the else branch clears text left over from a previous item.
        if (!TextUtils.isEmpty(item.leftLinePrice)) {
            tvLeftLinePrice.text = item.leftLinePrice
            // Replaces all paint flags with strike-through plus anti-aliasing.
            tvLeftLinePrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        } else {
            tvLeftLinePrice.text = ""
        }
        // The position comes from looking the item up in data, and a row counts as last at
        // data.size - 1; both branches set visibility and both typefaces so a recycled row never
        // keeps the other style.
        if (getItemPosition(item) == data.size - 1) {
            vGrayLine.visibility = View.VISIBLE
            tvMoneyDesc.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvAmount.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            vGrayLine.visibility = View.GONE
            tvMoneyDesc.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvAmount.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }
}
