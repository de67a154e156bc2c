/*
 * Holds nullable search tip timing values, strategy names and a replaceable qlist.
 */
package com.solneno.ui.bean.kt

data class SearchTips(
    val lastTime:Long?,
    val interval:Int?,
    val queryInterval:Int?,
    val strategyNameList: MutableList<String>?,
    var qlist: MutableList<QListItem>?

)
