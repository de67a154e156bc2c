/*
 * Shows a list of payment instruction entries, each row inflated from
 * ac_store_payment_instruction_item and filled with the entry's icon image and name; clicks on
 * rows go to whatever listener is registered, which StorePaymentActivity does.
 */
package com.solneno.ui.activity.order.pay.store

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.raw.ApplyPaymentBean
import app.util.SafeValues
import app.util.ImageLoader2.loadImage

class PaymentInstructionAdapter :
    BaseQuickAdapter<ApplyPaymentBean.InstructionBean, QuickViewHolder>() {
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: ApplyPaymentBean.InstructionBean?,
    ) {
        // The icon is passed through SafeValues.nonNullString first, so the image loader gets a
        // String even when the item or its icon is null.
        holder.getView<ImageView>(R.id.imageView).loadImage(
            context,
            SafeValues.nonNullString(item?.icon)
        )
        holder.setText(R.id.titleText, item?.name)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.ac_store_payment_instruction_item, parent)
    }

}
