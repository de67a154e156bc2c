/*
 * Binds each third-party sign-in method into an item_third_login_method row. Each row gets a logo,
 * a name, an optional pointer label and a status badge whose text, background and colour depend on
 * whether the method is linked.
 */
package com.solneno.ui.activity.settings.account

import android.content.Context
import android.view.ViewGroup
import app.util.intOrZero
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.BindMethod
import com.solneno.widget.fonts.FontsTextView

class ThirdLoginMethodAdapter : BaseQuickAdapter<BindMethod, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_third_login_method, parent)
    }

    /**
     * item is nullable, so logo and name are read with safe calls and passed through intOrZero
     * before being used as image and string resource ids.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: BindMethod?) {
        val logo = item?.logo
        holder.setImageResource(R.id.m_LogoImageView, logo.intOrZero())
        val name = item?.name
        holder.setText(R.id.m_MethodNameTextView, name.intOrZero())

        // The pointer label shows only when pointText has content; null or empty hides it.
        // Visibility is set on both branches because recycled rows keep their previous state.
        if (item?.pointText.isNullOrEmpty()) {
            holder.setGone(R.id.m_PointerTextView, true)
        } else {
            holder.setGone(R.id.m_PointerTextView, false)
            holder.setText(R.id.m_PointerTextView, item?.pointText)
        }
        val statusTextView = holder.getView<FontsTextView>(R.id.m_StatusTextView)
        // Only true counts as linked. For example, bind = null gets the link text, the link
        // background and color_BC0017.
        if (item?.bind == true) {
            // 已link
            statusTextView.setTextOrResource("accountSecurity.other.linked", R.string.beans_s_8)
            statusTextView.setBackgroundResource(R.drawable.icon_third_login_linked)
            holder.setTextColorRes(R.id.m_StatusTextView, R.color.color_4BC6AD)
        } else {
            // 未link
            statusTextView.setTextOrResource("accountSecurity.other.link", R.string.beans_s_7)
            statusTextView.setBackgroundResource(R.drawable.icon_third_login_link)
            holder.setTextColorRes(R.id.m_StatusTextView, R.color.color_BC0017)
        }
    }
}
