/*
 * A full-width blank spacer in the home grid whose height is taken from the block's coverHeight on
 * each bind.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.solneno.base.BaseFragment
import com.solneno.ui.bean.ItemListBean
import app.util2.AppUtils

class DividerSpaceHolder(itemView: View) :
    AbstractHomeViewHolder(itemView) {

    private val dividerView = itemView

    init {
        val layoutParams = StaggeredGridLayoutManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.isFullSpan = true
        itemView.layoutParams = layoutParams

    }

    override fun bindData(fragment: BaseFragment?, itemBean: ItemListBean?, position: Int?) {
        if (fragment == null || itemBean == null) return
        context = fragment.context
        val layoutParams = dividerView.layoutParams
        // coverHeight is treated as dp and set in place on the params from init; for example, 10
        // gives 30 px at density 3.
        layoutParams.height = AppUtils.dpToPx(itemBean.coverHeight)
    }
}
