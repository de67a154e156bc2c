// Stand-in for the Kakao SDK's UserApiClient (Kakao SDK is not on Maven Central). Sign-in service: a plain
// stand-in that lets the code run. KakaoTalk is never installed here and an account login is cancelled,
// since no Kakao service can be reached; logout clears the stored token.
package com.kakao.sdk.user

import android.content.Context
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.user.model.AccessTokenInfo

class UserApiClient {
    fun isKakaoTalkLoginAvailable(context: Context): Boolean =
        try {
            context.packageManager.getLaunchIntentForPackage("com.kakao.talk") != null
        } catch (e: RuntimeException) {
            false
        }

    fun loginWithKakaoTalk(context: Context, callback: (token: OAuthToken?, error: Throwable?) -> Unit) {
        callback(null, ClientError(ClientErrorCause.NotSupported, "KakaoTalk is not installed"))
    }

    fun loginWithKakaoAccount(context: Context, callback: (token: OAuthToken?, error: Throwable?) -> Unit) {
        callback(null, ClientError(ClientErrorCause.Cancelled, "Kakao account login is not available"))
    }

    fun accessTokenInfo(callback: (tokenInfo: AccessTokenInfo?, error: Throwable?) -> Unit) {
        val token = AuthApiClient.instance.tokenManagerProvider.manager.getToken()
        if (token == null) {
            callback(null, ClientError(ClientErrorCause.TokenNotFound))
        } else {
            val expiresIn = (token.accessTokenExpiresAt.time - System.currentTimeMillis()) / 1000
            callback(AccessTokenInfo(null, expiresIn, 0), null)
        }
    }

    fun logout(callback: (error: Throwable?) -> Unit) {
        AuthApiClient.instance.tokenManagerProvider.manager.clear()
        callback(null)
    }

    companion object {
        @JvmStatic
        val instance: UserApiClient by lazy { UserApiClient() }
    }
}
