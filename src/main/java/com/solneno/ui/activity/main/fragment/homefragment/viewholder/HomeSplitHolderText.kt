/*
 * Binds a full-span home row that shows only the recommended-section title, with fixed horizontal
 * padding.
 */
package com.solneno.ui.activity.main.fragment.homefragment.viewholder

import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util2.ItemPaddingHelper
import com.solneno.R
import com.solneno.base.BaseFragment
import com.solneno.ui.bean.ItemListBean
import com.solneno.widget.fonts.FontsTextView

class HomeSplitHolderText(itemView: View) : AbstractHomeViewHolder(itemView) {
    private val container = itemView
    private val titleView: FontsTextView = itemView.findViewById(R.id.title_view)

    init {
        val lp = StaggeredGridLayoutManager.LayoutParams(
            StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
            StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT
        )
        lp.isFullSpan = true
        itemView.layoutParams = lp
    }

    override fun bindData(fragment: BaseFragment?, bean: ItemListBean?, position: Int?) {
        if (fragment == null || bean == null) {
            return
        }

        context = fragment.context

        var extraData = bean.extraData

        if (extraData == null) {
            extraData = ItemListBean.ExtraDataBean()
        }

        // Left and right padding are forced to 20 whatever the bean carried, while top and bottom
        // keep the bean's values, or those of a new ExtraDataBean when it had none.
        extraData.paddingLeft = 20f
        extraData.paddingRight = 20f
        ItemPaddingHelper.applyPadding(context, container, extraData)

        titleView.setTextOrResource("detail.content.recommended", R.string.recommended)
        // Upper-casing runs after the text is set, so it applies to the text just set.
        titleView.toUpperCaseText()
    }
}
