/*
 * Both fields are non-null, so construction requires a result and signature.
 */
package com.solneno.ui.bean.kt

data class RebindVerifySuccess(
    val result: Boolean,
    val signature: String
)
