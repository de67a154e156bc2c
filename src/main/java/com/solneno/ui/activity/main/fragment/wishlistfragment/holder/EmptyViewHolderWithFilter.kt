/*
 * Row holder that sets up its LoadStatusView once, at creation. It shows translated empty-wishlist
 * text, a clear-filter button and an icon, and passes button clicks to a listener that can be set
 * later.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.widget.LoadStatusView
import com.solneno.widget.showButtonEmpty

class EmptyViewHolderWithFilter(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @JvmField
    var clickListener: View.OnClickListener? = null

    var statusView: LoadStatusView = itemView.findViewById(R.id.account_cart_empty_view)

    init {
        // The lambda reads clickListener at click time, so a listener set after construction still
        // gets the click. While the listener is null, a click does nothing.
        statusView.showButtonEmpty(TranslationManager.getTranslations(R.string.account_wishlist_empty_content, R.string.account_clear_all_filter), View.OnClickListener { v -> clickListener?.onClick(v) })
        statusView.setEmptyStatusIcon(R.drawable.empty_icon)
    }

    fun setClickListener(c:View.OnClickListener?){
        clickListener = c;
    }
}
