/*
 * Binds each CountryInfoBean.LanguageListBean to an item_language row that shows its languageName.
 * It follows the same rules as CurrencyAdapter: the last row swaps vLine for vLine1, and the row
 * at selectedPosition is drawn bold with ivChecked shown.
 */
package com.solneno.ui.activity.settings.language

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.widget.fonts.FontsTextView

class LanguageAdapter :
    BaseQuickAdapter<CountryInfoBean.LanguageListBean, QuickViewHolder>() {

    /**
     * -1 matches no position, so no row is highlighted. The value is read only during binding, so
     * the caller must rebind rows after changing it.
     */
    var selectedPosition:Int = -1

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: CountryInfoBean.LanguageListBean?
    ) {
        if (items.size - 1 == position) {
            holder.setGone(R.id.vLine1, false)
            holder.setGone(R.id.vLine, true)
        } else {
            holder.setGone(R.id.vLine1, true)
            holder.setGone(R.id.vLine, false)
        }
        holder.setText(R.id.tvName, item?.languageName)
        val tvName: FontsTextView = holder.getView(R.id.tvName)
        // Each branch sets both the typeface and ivChecked, so recycled holders drop an old
        // highlight.
        if(selectedPosition == position){
            tvName.setTextTypeBold()
            holder.setGone(R.id.ivChecked,false)
        }else{
            tvName.setTextTypeRegular()
            holder.setGone(R.id.ivChecked,true)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_language, parent)
    }
}
