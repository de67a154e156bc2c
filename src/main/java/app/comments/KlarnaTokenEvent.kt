/*
 * Mutable data class of six nullable token strings; none has a default, so every field must be
 * passed.
 */
package app.comments

data class KlarnaTokenEvent (
    var accessToken: String?,
    var expiresIn: String?,
    var idToken: String?,
    var refreshToken: String?,
    var scope: String?,
    var tokenType: String?
)
