package com.solneno.ui.bean.kt

/**
 * The Klarna sign-in token, sent to the server as JSON.
 */
data class KlarnaParamsBean(
    var accessToken: String?,
    var expiresIn: String?,
    var idToken: String?,
    var refreshToken: String?,
    var scope: String?,
    var tokenType: String?
)
