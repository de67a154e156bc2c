/*
 * Product entry data; every field but pointTracking has a default, so callers must always pass
 * pointTracking, even as null.
 */
package com.solneno.ui.bean.kt

data class PdpMoodProductBean(
    val productId:Long?=0,
    val spuCode:String?="",
    val productThumbImage:String?="",
    val skipAddItemPopViewInfo:SkipAddItemPopViewInfo?=null,
    val businessTracking:String?="",
    var hasReport:Boolean?=false,
    var pointTracking:Map<String, Any>?
)
