/*
 * Add-to-cart outcome, with per-item results in res; every field is nullable.
 */
package com.solneno.ui.bean.kt

data class AddCartResult(
    val result: Boolean?,
    val tipInfo: TipInfo?,
    val res: List<AddCartResultBean>?,
    val toastMsg: String?,
)
