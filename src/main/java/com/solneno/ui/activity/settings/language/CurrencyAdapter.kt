/*
 * Binds each CountryInfoBean.CurrencyListBean to an item_country_info row that shows a flag image,
 * the currency code and the currency symbol. Which divider a row shows depends on whether it is
 * the last row. The row at selectedPosition is drawn bold with its check icon shown. The caller
 * sets selectedPosition, and must rebind rows for a change to appear.
 */
package com.solneno.ui.activity.settings.language

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.CountryInfoBean
import com.solneno.widget.fonts.FontsTextView
import app.util.ImageLoader2.loadImage

class CurrencyAdapter : BaseQuickAdapter<CountryInfoBean.CurrencyListBean, QuickViewHolder>() {

    /**
     * Index of the highlighted row. -1 matches no position, so nothing is highlighted until the
     * caller sets it.
     */
    var selectedPosition:Int = -1

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: CountryInfoBean.CurrencyListBean?) {

        // The last row shows vLine1 and hides vLine, and every other row does the reverse. With 3
        // items, position 2 gets vLine1 while positions 0 and 1 get vLine.
        if(items.size-1 == position){
            holder.setGone(R.id.vLine1,false)
            holder.setGone(R.id.vLine,true)
        }else{
            holder.setGone(R.id.vLine1,true)
            holder.setGone(R.id.vLine,false)
        }
        holder.getView<ImageView>(R.id.ivFlag).loadImage(context,item?.nationalFlagImg)
        holder.setText(R.id.tvContent,item?.currencyCode)
        // A null or empty symbol becomes "", so tvDetail is set to blank text.
        val currencySymbol = if(TextUtils.isEmpty(item?.currencySymbol)){
            ""
        }else{
            item?.currencySymbol
        }
        holder.setText(R.id.tvDetail,currencySymbol)

        val tvContent: FontsTextView = holder.getView(R.id.tvContent)
        val tvDetail: FontsTextView  = holder.getView(R.id.tvDetail)

        // Both branches set the typeface and the check icon, so a recycled holder does not keep
        // the previous row's highlight.
        if(selectedPosition == position){
            tvContent.setTextTypeBold()
            tvDetail.setTextTypeBold()
            holder.setGone(R.id.ivChecked,false)
        }else{
            tvContent.setTextTypeRegular()
            tvDetail.setTextTypeRegular()
            holder.setGone(R.id.ivChecked,true)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_country_info, parent)
    }
}
