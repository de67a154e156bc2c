/*
 * One description image: its URL plus optional width and height.
 */
package com.solneno.ui.bean.kt

data class ProductDescImageListBeanV2(
    var imageWidth: Int?,
    var imageHeight: Int?,
    var imgUrl: String?
)
