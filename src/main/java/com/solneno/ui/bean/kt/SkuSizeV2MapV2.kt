/*
 * Holds two nullable, mutable KeyValueBeanV2 lists, one in the INCH field and one in the CM field.
 */
package com.solneno.ui.bean.kt

data class SkuSizeV2MapV2(
    var INCH: MutableList<KeyValueBeanV2>? = null,
    var CM: MutableList<KeyValueBeanV2>? = null

)
