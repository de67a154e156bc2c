/*
 * Mutable data class of nullable fields, all null by default except timestamp, which starts at
 * zero; four are plain Java fields.
 */
package com.solneno.ui.bean.kt

data class CptContentBean(
    @JvmField var content:String?=null,
    @JvmField var type:String?=null,
    @JvmField var cta:String?=null,
    @JvmField var timestamp:Long?= 0,
    var copiedContent : String?=null,
    var copiedToast : String?=null,
    var subContent: String?=null,
    var contentBold:List<String>?=null,
    var extendParams: ExtendParams?=null
) {
}
