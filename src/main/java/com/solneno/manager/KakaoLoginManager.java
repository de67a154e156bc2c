/*
 * Signs in with Kakao and hands an access token to a LoginCallback. A stored token is reused when
 * the server confirms it. Otherwise login goes through the KakaoTalk app if it can, and through
 * the Kakao account login if not. The callback gets null on any failure. Every public flow first
 * runs initKakaoSdk, whose static flag makes the SDK initialize once per process. Logout runs only
 * when a token is stored. Errors are logged by cause, and user cancellation and access denial stay
 * silent.
 */
package com.solneno.manager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solneno.core.CiderApplication;
import com.kakao.sdk.auth.AuthApiClient;
import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.common.model.AuthError;
import com.kakao.sdk.common.model.AuthErrorCause;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.sdk.common.model.KakaoSdkError;
import com.kakao.sdk.user.UserApiClient;

import kotlin.Unit;

public class KakaoLoginManager {
    /**
     * Set after the first KakaoSdk.init, so later calls to initKakaoSdk return at once.
     */
    public static boolean initialized = false;

    public static void initKakaoSdk(Application application) {
        if (initialized) return;
        KakaoSdk.init(application, "YOUR_KAKAO_APP_KEY");
        initialized = true;
    }

    public interface LoginCallback {
        /**
         * Receives the access token on success and null on every failure path in handleLoginToken.
         */
        void onTokenReceived(String accessToken);
    }

    public static boolean isKakaoTalkInstalled(Context context) {
        boolean isInstalled = UserApiClient.getInstance().isKakaoTalkLoginAvailable(context);
        Log.d("KakaoLogInManager", "Kakao Talk has been installed：" + isInstalled);
        return isInstalled;
    }

    public static void logoutKakao() {
        initKakaoSdk(CiderApplication.getApplicationInstance());
        if (AuthApiClient.getInstance().hasToken()) {
            UserApiClient.getInstance().logout((throwable) -> onLogoutResult(throwable));
        }
    }

    /**
     * Returning null satisfies the Kotlin Unit-returning callback signature. A null throwable
     * means the logout succeeded.
     */
    public static Unit onLogoutResult(Throwable throwable) {
        if (throwable != null) {
            Log.d("KakaoLogInManager", "Kakao LogOut Fail " + throwable.getMessage());
        }
        return null;
    }

    public static void validateTokenThenLogin(Context context, LoginCallback loginCallback){
        initKakaoSdk(CiderApplication.getApplicationInstance());
        if (AuthApiClient.getInstance().hasToken()) {
            // accessTokenInfo checks the stored token with the server before it is reused.
            UserApiClient.getInstance().accessTokenInfo((accessTokenInfo, throwable) -> {
                if (throwable != null) { // 토큰 검증 실패.
                    // A token that fails the check starts a fresh interactive login. The error is
                    // then logged, though invalid-token errors are filtered out as silent.
                    loginWithKakao(context,loginCallback);
                    logLoginError(throwable);
                } else { // 토큰 사용 가능.
                    // On success the stored OAuthToken is taken from the token manager and passed
                    // on with a null throwable.
                    OAuthToken oAuthToken = AuthApiClient.getInstance().getTokenManagerProvider().getManager().getToken();
                    Log.d("KakaoLogInManager", "Succeeded in validating token " + accessTokenInfo.toString());
                    return handleLoginToken(oAuthToken, null, loginCallback);
                }
                return null;
            });
        } else { // 발급 받은 적이 없음.
            loginWithKakao(context,loginCallback);
        }
    }

    public static void loginWithKakao(Context context, LoginCallback loginCallback) {
        initKakaoSdk(CiderApplication.getApplicationInstance());
        // The KakaoTalk app login is used when it is available. Otherwise the account login is
        // used.
        if (isKakaoTalkInstalled(context)) {
            UserApiClient.getInstance().loginWithKakaoTalk(context, (oAuthToken, throwable) -> handleLoginToken(oAuthToken, throwable, loginCallback));
        } else {
            UserApiClient.getInstance().loginWithKakaoAccount(context, (oAuthToken, throwable) -> handleLoginToken(oAuthToken, throwable, loginCallback));
        }
    }

    /**
     * Calls the callback exactly once. A throwable is logged and gives null. A token with a
     * non-empty access token gives that token. A null token or an empty access token gives null.
     */
    private static Unit handleLoginToken(OAuthToken oAuthToken,
                                         Throwable throwable,
                                         LoginCallback loginCallback) {
        if (throwable != null) {
            logLoginError(throwable);
        } else if (oAuthToken != null) {
            String accessToken = oAuthToken.getAccessToken();
            if (!TextUtils.isEmpty(accessToken)) {
                loginCallback.onTokenReceived(accessToken);
                // Returning here keeps the null callback below from also firing.
                return null;
            }
        }
        loginCallback.onTokenReceived(null);
        return null;
    }

    private static void logLoginError(Throwable error) {
        if (error == null) return;

        // Invalid-token errors are not logged. In validateTokenThenLogin they lead straight into a
        // new login.
        if ((error instanceof KakaoSdkError) && ((KakaoSdkError) error).isInvalidTokenError()) {
            return;
        } else if (error instanceof ClientError) {
            ClientErrorCause cause = ((ClientError) error).getReason();
            // User cancellation is silent. NotSupported and any other client cause are logged.
            if (cause != ClientErrorCause.Cancelled) {
                if (cause == ClientErrorCause.NotSupported) {
                    Log.e("KakaoLogInManager", "not supported(item is not install)", error);
                } else {
                    Log.e("KakaoLogInManager", "other client error", error);
                }
            }
        } else if (error instanceof AuthError) {
            AuthErrorCause cause = ((AuthError) error).getReason();
            // Access denied is silent. Misconfigured gets its own message and other auth causes a
            // general one.
            if (cause != AuthErrorCause.AccessDenied) {
                if (cause == AuthErrorCause.Misconfigured) {
                    Log.e("KakaoLogInManager", "please set android key hash", error);
                } else {
                    Log.e("KakaoLogInManager", "other auth error", error);
                }
            }
        } else {
            // Covers every other throwable, network failures included.
            Log.e("KakaoLogInManager", "other error(net error..)", error);
        }
    }
}
