/*
 * Shows an empty state whose keep-browsing button opens main tab 0 through RouterHelper. bind
 * takes a ProductListBean but changes nothing, so every item shows the same fixed content.
 */
package com.solneno.ui.activity.main.fragment.wishlist.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.route.RouterHelper
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.ProductListBean
import com.solneno.widget.LoadStatusView
import com.solneno.widget.showButtonEmpty

class EmptyViewHolderWithRecentlyViewed(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val loadStatusView: LoadStatusView = itemView.findViewById(R.id.loadStatusView)

    init {
        loadStatusView.showButtonEmpty(
            TranslationManager.getTranslatedOrDefault(R.string.keep_browsing, R.string.keepBrowsing)
        ) { onEmptyButtonClicked(it) }
    }

    fun bind(bean: ProductListBean) {
        // do nothing
    }

    companion object {
        /**
         * Marked JvmStatic so Java code can call it directly on the class.
         */
        @JvmStatic
        fun onEmptyButtonClicked(v: View) {
            RouterHelper.openMainTab(0)
        }
    }
}
