/*
 * Row holder whose LoadStatusView is set once, at creation, to a translated no-history message.
 * The view-now button switches the main screen to its first tab.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.ProductListBean
import com.solneno.widget.LoadStatusView
import com.solneno.widget.showButtonEmpty
import app.route.RouterHelper as NavigationHelper

class EmptyViewHolderWithRecentlyViewed(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(bean: ProductListBean) {}
    var statusView: LoadStatusView = itemView.findViewById(R.id.account_cart_empty_view)

    init {
        statusView.showButtonEmpty(TranslationManager.getTranslations(R.string.common_no_history_message,R.string.common_view_now)
            ) {
                // Opens the main tab at index 0 through the navigation helper.
                NavigationHelper.openMainTab(0)
            }
    }
}
