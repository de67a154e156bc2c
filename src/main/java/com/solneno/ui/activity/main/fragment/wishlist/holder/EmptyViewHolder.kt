/*
 * Finds the item layout's status view once by id and exposes it as a plain Java field.
 */
package com.solneno.ui.activity.main.fragment.wishlist.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solneno.R
import com.solneno.widget.LoadStatusView

class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField val loadStatusView: LoadStatusView = itemView.findViewById(R.id.loadStatusView)
}
