package com.solneno.ui.activity.account.promos

import android.content.Context
import android.graphics.Paint
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.ui.bean.SCListBean
import com.solneno.widget.fonts.FontsTextView

/**
 * Binder for the underlined expired-code title row.
 */
class StoreCreditExpiredBinder : BaseMultiItemAdapter.OnMultiItemAdapterListener<SCListBean.StoreCreditListBean, QuickViewHolder> {
    public override fun onBind(holder: QuickViewHolder, position: Int, data: SCListBean.StoreCreditListBean?) {
        val tvTitle = holder.getView<FontsTextView>(2131364307)
        // setFlags replaces the whole flag set and so drops anti-aliasing, which is why
        // anti-aliasing is switched back on right after.
        tvTitle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG)
        tvTitle.getPaint().setAntiAlias(true)
        tvTitle.setTextOrResource("checkout.codeExpired.sc", 2131952136)
    }

    public override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(2131558856, parent)
    }
}
