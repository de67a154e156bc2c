/*
 * Lists saved shipping addresses, each with a one-based number heading, a check box and a
 * three-line address block. The checked row is the one whose id equals the value stored by
 * setSelectedAddressId. That setter only stores the id, so rows already on screen change only once
 * the adapter is notified.
 */
package com.solneno.ui.activity.productdetail

import android.text.TextUtils
import android.widget.CheckBox
import cider.lib.utils.CommonUtils.value
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.AddressBean
import app.util2.RichTextBuilder as SpannableStringUtils

class SelectShippingAddressAdapter(data: MutableList<AddressBean>?) :
    BaseQuickAdapter<AddressBean, BaseViewHolder>(R.layout.dialog_select_shipping_address_item, data) {

    // 选中的地址的id
    private var selectAddressId: String = ""

    override fun convert(holder: BaseViewHolder, item: AddressBean) {
        // The position is looked up from the item rather than passed in; the row at 0 gets no
        // divider line above it.
        val currentPosition = this.getItemPosition(item)
        if (currentPosition == 0) {
            holder.setGone(R.id.vItemDividerLine, true)
        } else {
            holder.setGone(R.id.vItemDividerLine, false)
        }

        val cb = holder.getView<CheckBox>(R.id.cbCheckStatus)
        // The checked state is set on every bind, so a recycled check box does not keep an earlier
        // row's state.
        cb.isChecked = TextUtils.equals(selectAddressId, item.id)

        // The heading number is one-based: the row at position 0 is labelled 1.
        holder.setText(
            R.id.tvAddressNumber,
            TranslationManager.getInstance().getStringDynamicOnlyOne(
                "static.common.addressAmount",
                R.string.address_amount_str,
                (currentPosition + 1).toString()
            )
        )

        // The text is built as three lines split by setEnter: names and phone, then both address
        // lines, then city, state, country and zip code.
        val builder = SpannableStringUtils.getBuilder("")
        builder.append(item.firstName.value()).append("  ")
        builder.append(item.lastName.value()).append(" ")
        builder.append(item.phoneNumber.value()).setEnter()

        builder.append(item.addressLine1.value()).append(" ")
        builder.append(item.addressLine2.value()).setEnter()

        builder.append(item.city.value()).append(" ")
        builder.append(item.state.value()).append(" ")
        builder.append(item.country.value()).append(" ")
        builder.append(item.zipCode.value())
        holder.setText(R.id.tvAddressInfo, builder.create())
    }

    fun setSelectedAddressId(addressId: String) {
        selectAddressId = addressId
    }
}
