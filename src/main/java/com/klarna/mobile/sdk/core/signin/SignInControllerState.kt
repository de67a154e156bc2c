package com.klarna.mobile.sdk.core.signin

/**
 * Only Idle carries no session data, so sessionData is non-null in Auth and TokenExchange.
 */
internal sealed class SignInControllerState(
    val name: String,
    val sessionData: SignInSessionData?,
) {
    /** Idle state, without session data */
    object Idle : SignInControllerState("idle", null)

    /** Authentication state */
    class Auth(sessionData: SignInSessionData) : SignInControllerState("auth", sessionData)

    /** Token exchange state */
    class TokenExchange(sessionData: SignInSessionData) : SignInControllerState("tokenExchange", sessionData)

    companion object
}
