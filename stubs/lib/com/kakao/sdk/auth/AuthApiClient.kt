// Stand-in for the Kakao SDK's AuthApiClient and token store (Kakao SDK is not on Maven Central). The token
// is kept in memory; with no Kakao service, none is ever issued.
package com.kakao.sdk.auth

import com.kakao.sdk.auth.model.OAuthToken

class TokenManager {
    @Volatile
    private var token: OAuthToken? = null

    fun getToken(): OAuthToken? = token

    fun setToken(token: OAuthToken) {
        this.token = token
    }

    fun clear() {
        token = null
    }
}

class TokenManagerProvider(val manager: TokenManager = TokenManager())

class AuthApiClient(val tokenManagerProvider: TokenManagerProvider = TokenManagerProvider()) {
    fun hasToken(): Boolean = tokenManagerProvider.manager.getToken() != null

    companion object {
        @JvmStatic
        val instance: AuthApiClient by lazy { AuthApiClient() }
    }
}
