/*
 * Binds each AddressBean into a row of the shipping-address list and checks the one row whose id
 * equals selectedAddressId. selectAddress only stores that id, so checkboxes change only when rows
 * are bound again.
 */
package com.solneno.ui.activity.pdp.address

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.AddressBean

import app.util.SafeValues
import app.util2.RichTextBuilder

class SelectShippingAddressAdapter :
    BaseQuickAdapter<AddressBean, QuickViewHolder>() {
    @JvmField
    var selectedAddressId: String = ""

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: AddressBean?
    ) {
        // Only the first row (position 0) hides the addressTop view.
        holder.setGone(R.id.addressTop, position == 0)
        val address = holder.getView<CheckBox>(R.id.addressChoose)
        // A null item gives a null id, which never equals the String field, so that row stays
        // unchecked.
        address.setChecked(this.selectedAddressId == item?.id)
        // The label number is 1-based: position 0 fills the template with "1", position 2 with
        // "3".
        holder.setText(
            R.id.address,
            TranslationManager.translateTemplateByKey(
                "static.common.addressAmount",
                R.string.static_common_addressAmount,
                (position + 1).toString()
            )
        )
        // Builds three lines: first and last name with phone, then both address lines, then city,
        // state, country and zip code.
        val builder = RichTextBuilder.create("")
        builder.append(SafeValues.nonNullString(item?.firstName)).append("  ")
        builder.append(SafeValues.nonNullString(item?.lastName))
                .append(" ").append(SafeValues.nonNullString(item?.phoneNumber))
                .appendNewline()
        val addressLine1 = SafeValues.nonNullString(item?.addressLine1)
        val addressLine2 = SafeValues.nonNullString(item?.addressLine2)
        builder.append(addressLine1)
                .append(" ")
                .append(addressLine2)
                .appendNewline()
        builder.append(SafeValues.nonNullString(item?.city))
                .append(" ")
                .append(SafeValues.nonNullString(item?.state))
                .append(" ")
                .append(SafeValues.nonNullString(item?.country))
                .append(" ").append(SafeValues.nonNullString(item?.zipCode))
        holder.setText(
            R.id.addressDetail,
            builder.build()
        )
    }

    /**
     * Does not notify the adapter, so the caller must trigger a rebind for the checkboxes to
     * update.
     */
    fun selectAddress(addressId: String) {
        selectedAddressId = addressId
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.rv_shipping_address_item, parent)
    }
}
