/*
 * Binds one country row of the phone-code picker, showing the country name and the dialing code
 * separated by a space. The section header and its letter follow isShowTitleBar and title. Bold
 * text plus an underline view mark the selected row. Those flags are set on the beans before they
 * are submitted, and a null item leaves the row's views untouched.
 */
package com.solneno.ui.activity.login.phonecode

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.VerificationRuleBean.VerificationRulesBean
import com.solneno.widget.fonts.FontsTextView
import app.util.SafeValues

class PhoneCodeSelectedAdapter : BaseQuickAdapter<VerificationRulesBean, QuickViewHolder>() {
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        bean: VerificationRulesBean?
    ) {
        val clTitle: ConstraintLayout = holder.getView(R.id.cl_title)
        val tvLetter: TextView = holder.getView<FontsTextView>(R.id.tv_letter)
        val phoneCode: FontsTextView = holder.getView(R.id.text_code)
        val line: View = holder.getView(R.id.view_line)
        // Each flag sets visibility in both of its branches, so a reused holder never keeps a
        // header or highlight from the row it showed before.
        bean?.let {
            phoneCode.text = SafeValues.safeString(bean.countryName) + " " + SafeValues.safeString(bean.phoneCode)
            if (bean.isShowTitleBar) {
                clTitle.visibility = View.VISIBLE
                tvLetter.text = bean.title
            } else {
                clTitle.visibility = View.GONE
            }
            if (bean.isSelected) {
                phoneCode.setTextTypeBold()
                line.visibility = View.VISIBLE
            } else {
                phoneCode.setTextTypeRegular()
                line.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_phone_code_selected,parent)
    }
}
