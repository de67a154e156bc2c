package com.solneno.ui.bean.kt

import com.solneno.ui.bean.SearchTrendingBean

/**
 * One ranking of the search page: its name, its hot words, and whether it takes the full width.
 * isHaveReported marks a ranking whose exposure was tracked.
 */
data class TopRank(
    var name: String? = null,
    var data: TopRankData? = null,
    var width: Boolean? = null
) {
    var isHaveReported: Boolean = false

    val isWidth: Boolean?
        get() = width

    data class TopRankData(var hotWordList: List<SearchTrendingBean>? = null)
}
