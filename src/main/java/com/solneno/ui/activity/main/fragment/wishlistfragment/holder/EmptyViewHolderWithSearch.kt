/*
 * Row holder that fills its LoadStatusView with a no-results title and a hint. Both are built from
 * the searched text and translated phrases, and the empty icon is set afterwards.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.ProductListBean
import com.solneno.widget.LoadStatusView

class EmptyViewHolderWithSearch(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var statusView: LoadStatusView = itemView.findViewById(R.id.account_cart_empty_view)

    fun showSearchEmpty(item: ProductListBean) {
        // For a searchStr of shoes, the title is the no-results phrase, a space, then "shoes" in
        // double quotes. The content places the same quoted term between two further translated
        // phrases.
        val title = TranslationManager.getTranslationByKey("search.result.noSearchResultsFor",R.string.search_result_noSearchResultsFor) + " \"" + item.searchStr + "\""
        val content = TranslationManager.getTranslationByKey("search.result.yourSearchFor",R.string.search_result_yourSearchFor) + " \"" + item.searchStr + "\" " + TranslationManager.getTranslationByKey("search.result.useMoreGeneralTerms",R.string.search_result_useMoreGeneralTerms)
        statusView.showEmpty(title = title, content = content)
        statusView.setEmptyStatusIcon(R.drawable.empty_icon)
    }
}
