/*
 * Holds reassignable nullable strings: two hex colors, an image URL, titles, a collection id and
 * popup text.
 */
package com.solneno.ui.bean.kt

data class TagBeanV2(
    var fontColorHexCode: String?,
    var colorHexCode: String?,
    var imgUrl: String?,
    var title: String?,
    var appendTitle: String?,
    var collectionId: String?,
    var popupContent: String?
)
