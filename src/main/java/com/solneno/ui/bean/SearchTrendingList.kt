/*
 * Holds trending search hot words and strategy names, both defaulting to empty lists.
 */
package com.solneno.ui.bean

data class SearchTrendingList(
    var hotWordList: List<SearchTrendingBean>? = ArrayList(),
    var strategyNameList: List<String>? = ArrayList()
) {
}
