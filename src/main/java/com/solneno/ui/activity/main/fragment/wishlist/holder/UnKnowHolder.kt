/*
 * A view holder that only wraps the given view, with no fields.
 */
package com.solneno.ui.activity.main.fragment.wishlist.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class UnKnowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
