/*
 * Fills the status view with a no-results state for the search term in the bound item. Each text
 * is looked up by translation key, with a string resource as fallback.
 */
package com.solneno.ui.activity.main.fragment.wishlist.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.ProductListBean
import com.solneno.widget.LoadStatusView

class EmptyViewHolderWithSearch(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val loadStatusView: LoadStatusView = itemView.findViewById(R.id.loadStatusView)

    fun showSearchEmpty(item: ProductListBean) {
        // The first argument is null. The title reads "<no results for> "term"", and the message
        // puts the quoted term between the your-search-for text and the use-more-general-terms
        // text. A null searchStr appears as the word null.
        loadStatusView.showEmpty(
            null,
            TranslationManager.getTranslationOrResource(
                "search.result.noSearchResultsFor",
                R.string.no_results_for
            ) + " \"${item.searchStr}\"",
            TranslationManager.getTranslationOrResource(
                "search.result.yourSearchFor",
                R.string.your_search_for
            ) + " \"${item.searchStr}\" " + TranslationManager.getTranslationOrResource(
                "search.result.useMoreGeneralTerms",
                R.string.use_more_general_terms
            )
        )
        loadStatusView.setEmptyStatusIcon(R.mipmap.ic_empty_status_product)
    }
}
