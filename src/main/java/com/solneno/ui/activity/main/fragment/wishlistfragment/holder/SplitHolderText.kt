/*
 * Row holder for a section divider whose label is set once, at creation, to the translated
 * recommended text in upper case. The header and bottom divider views are exposed to the adapter.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solneno.R
import com.solneno.widget.fonts.FontsTextView

class SplitHolderText(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var headerView: View = itemView.findViewById(R.id.headerView);
    var textView: FontsTextView = itemView.findViewById(R.id.textView);
    var bottomDivider: View = itemView.findViewById(R.id.bottomDivider);

    init {
        textView.setTextOrResource("detail.content.recommended",R.string.detail_content_recommended);
        textView.toUpperCaseText()
    }
}
