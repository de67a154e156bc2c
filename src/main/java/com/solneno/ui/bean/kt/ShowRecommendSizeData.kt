/*
 * Holds mutable recommendation state that defaults to type 0 and empty strings.
 */
package com.solneno.ui.bean.kt

data class ShowRecommendSizeData(
    var recommendMessageBgType:Int = 0,
    var recommendContent:CharSequence? = "",
    var recommendStatusDesc:String? = ""
)
