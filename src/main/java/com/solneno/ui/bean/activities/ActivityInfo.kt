/*
 * Describes an activity page: its title, item list, background style, share details, display
 * window and cache time.
 */
package com.solneno.ui.bean.activities

import com.solneno.ui.bean.ItemListBean

/**
 * Only isFlush has a default (false), so every other argument must be passed, even when it is
 * null.
 */
data class ActivityInfo(
    val title: String?,//title
    var itemList: List<ItemListBean>?,
    val backgroundCss: BackgroundCss?,//页面背景
    val shareTitle:String?,
    val shareImg:String?,
    val shareUrl:String?,
    val status:Int?,
    val showBegin:String?,
    val showExp:String?,//展示出来的开始和结束时间
    val pageId: String?,//页面 Id
    val cacheTime: Long?,//缓存时间
    var collectionId: String?,
    val addItemList: List<ItemListBean>?,
    var skipCollection: Boolean?,
    var isFlush: Boolean=false
)
