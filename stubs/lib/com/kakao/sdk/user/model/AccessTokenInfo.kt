// Stand-in for the Kakao SDK's access token information (Kakao SDK is not on Maven Central).
package com.kakao.sdk.user.model

data class AccessTokenInfo(val id: Long?, val expiresIn: Long, val appId: Int)
