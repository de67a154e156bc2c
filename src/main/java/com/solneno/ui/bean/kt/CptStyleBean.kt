/*
 * Mutable data class of three nullable style strings, defaulting to null.
 */
package com.solneno.ui.bean.kt

data class CptStyleBean(
    var size:String? = null,
    var color:String? = null,
    var font:String? = null
) {
}
