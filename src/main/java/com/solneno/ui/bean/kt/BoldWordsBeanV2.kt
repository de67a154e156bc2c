/*
 * Pairs a param with a value, plus an isSize flag defaulting to false.
 */
package com.solneno.ui.bean.kt

data class BoldWordsBeanV2(
        var param: String? = null,
        var value: String? = null,
        var isSize: Boolean? = false
)
