/*
 * Pairs a nullable error code with popup text; both can be reassigned.
 */
package com.solneno.ui.bean.kt

data class ErrorPopupBean(
    /**
     * 错误编码
     */
    var errorCode: String?,
    /**
     * 错误信息
     */
    var popUpContent: String?
)
