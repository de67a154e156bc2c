/*
 * Shows an empty state with a reset-filter button and the product empty icon. The click handler
 * reads buttonClickListener only when the button is tapped, so the listener can be set or replaced
 * after the holder is built.
 */
package com.solneno.ui.activity.main.fragment.wishlist.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.widget.LoadStatusView
import com.solneno.widget.showButtonEmpty

class EmptyViewHolderWithFilter(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val loadStatusView: LoadStatusView = itemView.findViewById(R.id.loadStatusView)

    var buttonClickListener: View.OnClickListener? = null

    init {
        loadStatusView.showButtonEmpty(
            TranslationManager.getTranslatedOrDefault(R.string.common_reset_filter, R.string.wishlistReset),
            View.OnClickListener { v -> buttonClickListener?.onClick(v) }
        )

        loadStatusView.setEmptyStatusIcon(R.mipmap.ic_empty_status_product)
    }
}
