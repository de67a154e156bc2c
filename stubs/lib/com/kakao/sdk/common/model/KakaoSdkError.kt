// Stand-in for the Kakao SDK's error types (Kakao SDK is not on Maven Central).
package com.kakao.sdk.common.model

enum class ClientErrorCause { Cancelled, IllegalState, BadParameter, TokenNotFound, NotSupported, NotFound, Unknown }

enum class AuthErrorCause { InvalidRequest, InvalidClient, InvalidScope, InvalidGrant, Misconfigured, Unauthorized, AccessDenied, ServerError, Unknown }

sealed class KakaoSdkError(message: String? = null) : RuntimeException(message) {
    /** True when the error means the stored token is missing or no longer valid. */
    val isInvalidTokenError: Boolean
        get() = when (this) {
            is ClientError -> reason == ClientErrorCause.TokenNotFound
            is AuthError -> reason == AuthErrorCause.InvalidGrant
        }
}

class ClientError(val reason: ClientErrorCause, val msg: String = reason.name) : KakaoSdkError(msg)

class AuthError(val statusCode: Int, val reason: AuthErrorCause, val msg: String = reason.name) : KakaoSdkError(msg)
