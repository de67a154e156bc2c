/*
 * Regular class, so equality is by reference; holds result, toast and add-cart results.
 */
package com.solneno.ui.bean.kt

class RepurchaseNewBean
    (
    var repurchaseResult: Int?,
    var repurchaseToast: String?,
    val res: List<AddCartResultBean>?
)
