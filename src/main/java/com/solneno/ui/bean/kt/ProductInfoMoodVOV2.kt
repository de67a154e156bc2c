/*
 * Groups a product mood with its link, colors, title and product list; all ten properties are
 * nullable with no defaults, so each must be passed.
 */
package com.solneno.ui.bean.kt

data class ProductInfoMoodVOV2 (
    var mood: String?,
    var moodLink: String?,
    var bgColor: String?,
    var fontColor: String?,
    var productCount: Int?,
    var productList: List<PdpMoodProductBean>?, //商品list
    var listType: Int?,
    var listTitle: String?,
    var listId: Int?,
    var imgUrl:String?
)
