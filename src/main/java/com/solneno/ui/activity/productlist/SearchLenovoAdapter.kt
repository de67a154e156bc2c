/*
 * Shows search suggestion names in a list, bolding every case-insensitive occurrence of the
 * current keyword in each name. The keyword is stored through updateKeyword and read on each bind,
 * so callers must update it and rebind before new highlighting shows.
 */
package com.solneno.ui.activity.productlist

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.ViewGroup
import app.util.SafeValues
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.SearchLenovoBean
import java.util.Locale

class SearchLenovoAdapter() :
    BaseQuickAdapter<SearchLenovoBean.LenovoEntity, QuickViewHolder>() {
    var keyword: String = ""

    fun updateKeyword(key: String?) {
        keyword = SafeValues.nonNullString(key)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: SearchLenovoBean.LenovoEntity?
    ) {
        val name = SafeValues.nonNullString((item?.suggestName))
        val spannableString = SpannableString(name)
        // Both the name and the keyword are lowercased so matching ignores case.
        val lowerCase = name.lowercase(Locale.getDefault())
        val lowerKeyword = keyword.lowercase(Locale.getDefault())
        var startIndex = -1
        // 将所有匹配到的关键词加粗
        while (true) {
            // Searching from startIndex + 1 also finds overlapping matches. Example: name "Red
            // Dress" with keyword "dress" finds 4 and bolds 4 to 9, then finds nothing from 5 and
            // stops.
            startIndex = lowerCase.indexOf(lowerKeyword, startIndex + 1)
            // With an empty keyword, indexOf matches at every index, so this length check is what
            // ends the loop after a zero-length span at each position.
            if (startIndex == -1 || startIndex >= lowerCase.length) {
                break
            }
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                startIndex + lowerKeyword.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        holder.setText(R.id.search_result_title, spannableString)

    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_product_search_result, parent)
    }

}
