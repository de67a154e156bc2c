/*
 * Shows German postcode suggestions as list rows. Each row has the postcode in bold, followed by
 * the city and the state. The first row hides its top view. Every other row shows it.
 */
package com.solneno.ui.activity.account.address.adapter

import android.content.Context
import android.view.ViewGroup
import app.util.SafeValues
import app.util2.RichTextBuilder
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.GermanyZipCodeAutoFillBean
import com.solneno.widget.fonts.FontsTextView

/**
 *自动填充适配器
 */

class GermanyZipcodeAutofillAdapter
    : BaseQuickAdapter<GermanyZipCodeAutoFillBean, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: GermanyZipCodeAutoFillBean?) {
        // Both branches set the visibility because a recycled holder keeps whatever was set last.
        if(position == 0){
            holder.setGone(R.id.address_auto_fill_item_top_view, true)
        }else{
            holder.setGone(R.id.address_auto_fill_item_top_view, false)
        }

        // A null item changes nothing but the top view, so the row's text is left as it was.
        item?.let {
            // For postcode "10115" the text reads "10115, <city>, <state>", and only the postcode
            // is bold.
            val desText = RichTextBuilder.create(SafeValues.nonNullString(it.postZipCode))
                .bold()
                .append(", ${it.cityName}, ${it.stateProvinceName}")
                .build()
            holder.getView<FontsTextView>(R.id.address_auto_fill_item_des).setText(desText)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.address_auto_fill_item_layout, parent)
    }

}
