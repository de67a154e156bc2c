/*
 * Mutable record of nullable ids (productId as Long, the rest as Int) plus an addTime string.
 */
package com.solneno.ui.bean.kt

data class FavorResBean (
    var id:Int?,
    var uid:Int?,
    var productId:Long?,
    var skcId:Int?,
    var addTime:String?
)
