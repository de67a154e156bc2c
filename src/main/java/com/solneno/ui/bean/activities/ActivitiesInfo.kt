/*
 * Holds the data for an activity page: title, item lists, background, share data, status, display
 * window, cache time and collection id. Every field is nullable, and itemList, collectionId and
 * skipCollection can be reassigned after construction.
 */
package com.solneno.ui.bean.activities

import com.solneno.ui.bean.ItemListBean

data class ActivitiesInfo(
    val title: String?,
    var itemList: List<ItemListBean>?,
    val backgroundCss: BackgroundCss?,
    val shareTitle: String?,
    val shareImg: String?,
    val shareUrl: String?,
    val status: Int?,
    val showBegin: String?,
    val showExp: String?,
    val pageId: String?,
    val cacheTime: Long?,
    var collectionId: String?,
    val addItemList: List<ItemListBean>?,
    var skipCollection: Boolean?
)
