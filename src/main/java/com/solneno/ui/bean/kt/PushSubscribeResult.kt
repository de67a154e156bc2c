/*
 * Pairs a nullable string code with a nullable integer pointsValue.
 */
package com.solneno.ui.bean.kt

data class PushSubscribeResult(val code: String?, val pointsValue: Int?)
