/*
 * Holds a product's description data in mutable properties; every one is nullable and defaults to
 * null except translateState, which defaults to 0, so it can be built with no arguments.
 */
package com.solneno.ui.bean.kt

data class ProductDescriptionBeanV2(
  var productDesc: String? = null,
  var styleAttrList: List<StyleAttrListBean>? = null,
  var productDescImageList: List<ProductDescImageListBeanV2>? = null,
  var categoryType: String? = null,
  var thumbImage: String? = null,
  var productName: String? = null,
  var salePrice: String? = null,
  var originalPrice: String? = null,
  var translateState: Int = 0,
  var source : String? = null,
  var transText : String? = null,
  var leftUpTag : String? = null,
  var washMarkList : List<WashMarksBean>? = null

)
