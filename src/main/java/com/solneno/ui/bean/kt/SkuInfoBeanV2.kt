/*
 * Holds one SKU's display data as a mutable data class: size, identifiers, size lists, pre-order
 * and fast-ship text, tags and combination details, with equality, hashing and copy generated over
 * every constructor property.
 */
package com.solneno.ui.bean.kt

/**
 * The eight parameters from combinationTitle onward have no defaults, so every construction must
 * supply them; canJump alone is non-nullable.
 */
data class  SkuInfoBeanV2 (
    var size: String? = null,
    var skuId: Long? = null,
    var skuSizeList: List<KeyValueBeanV2>? = null,
    var skuSizeV2Map: SkuSizeV2MapV2? = null,
    var skuStyleName: String? = null,
    var fastShipContent: String? = null,
    var fastShipPopup: String? = null,
    var soldOut: Int? = null,
    var tagsList: List<TagBeanV2>? = null,
    var skuCode: String? = null,
    var preOrderTime: String? = null,
    var preOrderInfoTitle: String? = null,
    var preOrderInfoDetail: String? = null,
    var preOrder:String? = null,
    var hasExposured: Boolean? = false,
    var internationalSkuStyleName: String? = "",
    var isFromCombinationBean: Boolean? = false,
    var combinationTitle: String?,
    var titlePrefix: String?,
    var productId: Long?,
    var productType: Int?,
    var skipScope: List<String>?,
    var canJump: Boolean,
    var subscribeSizeList: List<String>?,
    var itemType: Int?
)
