/*
 * Holds the LoadStatusView that is found by id in a list row's layout, so an adapter can show an
 * empty state in that row.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solneno.R
import com.solneno.widget.LoadStatusView

class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var statusView: LoadStatusView = itemView.findViewById(R.id.account_cart_empty_view)

}
