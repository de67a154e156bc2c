package com.solneno.ui.bean.kt

/**
 * 临时访问凭证（STS）
 */
data class AliSTS(
    val AccessKeyId: String?,
    val AccessKeySecret: String?,
    val Expiration: String?,
    val SecurityToken: String?,
    val StatusCode: Int?,
)
