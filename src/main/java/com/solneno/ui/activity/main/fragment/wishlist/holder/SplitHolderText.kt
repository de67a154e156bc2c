/*
 * A section header row between two dividers. When the holder is created, its title is set to the
 * recommended text, and toUpperCaseText is then applied to it.
 */
package com.solneno.ui.activity.main.fragment.wishlist.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solneno.R
import com.solneno.widget.fonts.FontsTextView

class SplitHolderText(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    @JvmField val dividerTop: View = itemView.findViewById(R.id.dividerTop)
    @JvmField val titleText: FontsTextView = itemView.findViewById(R.id.titleText)
    @JvmField val dividerBottom: View = itemView.findViewById(R.id.dividerBottom)

    init {
        titleText.setTextOrResource("detail.content.recommended", R.string.recommended)
        titleText.toUpperCaseText()
    }
}
