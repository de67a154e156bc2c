/*
 * Holds two nullable lists of key/value rows, one under INCH and one under CM.
 */
package com.solneno.ui.bean.kt

data class ModelBodyDataMapBean(
    var INCH: List<ModelDataValueBean>?,
    var CM: List<ModelDataValueBean>?
)
