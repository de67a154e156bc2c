/*
 * Binds the full-width divider title row that heads a recommendation section in the home list. The
 * constructor makes the row span every staggered-grid column and looks up the title view once.
 * Each bind sets the row padding and the title text.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.ui.bean.ItemListBean
import app.util2.ItemPaddingHelper as DensityUtil
import com.solneno.widget.fonts.FontsTextView

class SplitHolderText(itemView: View) : AbstractHomeViewHolder(itemView) {
    var view: View
    var tvSplitTitle : FontsTextView
    init {
        // Full span keeps this row from sitting in a single column of the
        // StaggeredGridLayoutManager.
        val lp = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.isFullSpan = true
        itemView.layoutParams = lp
        view = itemView
        tvSplitTitle = itemView.findViewById(R.id.tvSplitTitle)
    }

    override fun bindData(mBaseFragment: BaseFragment?, itemListBean: ItemListBean?, index: Int?) {
        // A null fragment or bean skips the whole bind, so the row keeps whatever it showed
        // before.
        if (mBaseFragment != null && itemListBean != null) {
            context = mBaseFragment.context
            var extraDataBean =  itemListBean.extraData
            // A missing extraData gets a fresh bean that is used only for this call and is never
            // stored back on itemListBean.
            if(extraDataBean == null){
                extraDataBean = ItemListBean.ExtraDataBean()
            }
            // Left and right padding are forced to 20 here, which overwrites any values that came
            // with the data.
            extraDataBean.paddingLeft = 20f
            extraDataBean.paddingRight = 20f
            DensityUtil.setViewPadding(context,view,extraDataBean)
            tvSplitTitle.setText("detail.content.recommended",R.string.you_may_also_like)
            tvSplitTitle.toUpperCase()
        }
    }
}
