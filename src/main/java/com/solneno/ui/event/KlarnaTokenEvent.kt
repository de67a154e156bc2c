/*
 * Groups six nullable string token fields; expiresIn is text, not a number.
 */
package com.solneno.ui.event

data class KlarnaTokenEvent(
    var accessToken: String?,
    var expiresIn: String?,
    var idToken: String?,
    var refreshToken: String?,
    var scope: String?,
    var tokenType: String?
)
