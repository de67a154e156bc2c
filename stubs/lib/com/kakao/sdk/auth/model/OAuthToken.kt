// Stand-in for the Kakao SDK's OAuth token (Kakao SDK is not on Maven Central).
package com.kakao.sdk.auth.model

import java.util.Date

data class OAuthToken(
    val accessToken: String,
    val accessTokenExpiresAt: Date,
    val refreshToken: String,
    val refreshTokenExpiresAt: Date? = null,
    val scopes: List<String>? = null,
)
