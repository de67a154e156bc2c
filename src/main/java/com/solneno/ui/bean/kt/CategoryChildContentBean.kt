/*
 * Mutable holder for one category entry: image, tag image and its size, links, display type, title
 * text and colors, sort and ids.
 */
package com.solneno.ui.bean.kt

/**
 * Every property has a default, so an instance can be built with no arguments and filled in later.
 */
class CategoryChildContentBean(
    var categoryName: String? = null,
    var imgUrl: String? = null, //图片链接
    var linkUrl: String? = null, //专区链接
    var uuid: String? = null,
    var itemType: String? = null, //判断左边还是右边
    var linkType: String? = null, //是跳转H5 还是跳转paragon
    var collectionId: String? = null,
    var tagType: String? = null,
    var tagImageUrl: String? = null,
    var tagImageWidth: Int? = 0,
    var tagImageHeight: Int? = 0,
    var showType: String? = null, //图片类型
    var title: String? = null,  //文字链接 (只有文字)
    var hasExposured: Boolean = false,
    var position: String? = null, //子控件创建的位置
    var titleBackgroundColor: String? = null,
    var titleColor: String? = null,
    var sort: Int? = 0,
    var scmId: String? = ""
)
