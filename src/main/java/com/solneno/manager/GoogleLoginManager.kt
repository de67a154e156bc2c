/*
 * Wraps Google Identity One Tap sign-in for one Activity at a time. init must run first to store
 * the activity, create the SignInClient and build a request that asks only for a Google ID token
 * from accounts already authorised. Until then, toGoogleLogin returns early and toGoogleSignOut
 * does nothing. toGoogleLogin opens the One Tap UI under request code 1024 * 1024 + 1, and the
 * host activity must pass its onActivityResult here, where an ID token goes to
 * GoogleLoginListener. onDestryGoogleLogin clears the activity, client and request, so init is
 * needed again after it.
 */
package com.solneno.manager

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.text.TextUtils
import android.util.Log
import com.solneno.R
import com.solneno.utils.ToastUtil
import app.util2.AppUtils as Util
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes

class GoogleLoginManager private constructor() {

    var TAG: String = GoogleLoginManager::class.java.simpleName
    /**
     * Null before init and after onDestryGoogleLogin, and every use checks for that.
     */
    private var oneTapClient: SignInClient? = null
    private var signInRequest: BeginSignInRequest? = null

    /**
     * Set by init and cleared in onDestryGoogleLogin, which lets go of the activity reference.
     */
    private var mActivity: Activity? = null
    /**
     * Plain flags the class only stores, set and read through the accessor pairs below.
     */
    private var hasShowInCart = false
    private var hasShowInAccount = false

    fun getHasShowInAccount(): Boolean {
        return hasShowInAccount
    }

    fun setHasShowInAccount(hasShowInAccount: Boolean) {
        this.hasShowInAccount = hasShowInAccount
    }

    fun getHasShowInCart(): Boolean {
        return hasShowInCart
    }

    fun setHasShowInCart(hasShowInCart: Boolean) {
        this.hasShowInCart = hasShowInCart
    }
    companion object {
        /**
         * The constructor is private, so this lazily created, synchronised instance is the only
         * one.
         */
        val instance: GoogleLoginManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            GoogleLoginManager()
        }
    }

    fun getOneTipClient() = oneTapClient

    fun init(activity: Activity) {
        mActivity = activity
        // Calling init again replaces the client and request with ones bound to the new activity.
        oneTapClient = Identity.getSignInClient(activity)
        // Password credentials are turned off and Google ID tokens are turned on, using the server
        // client id from string resources, and with auto-select off the user must pick an account.
        signInRequest = BeginSignInRequest.builder()
            .setPasswordRequestOptions(
                BeginSignInRequest.PasswordRequestOptions.builder()
                    .setSupported(false)
                    .build()
            )
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(Util.getEnStr(R.string.server_client_id))
                    // Only show accounts previously used to sign in.
                    .setFilterByAuthorizedAccounts(true)
                    .build()
            )
            .setAutoSelectEnabled(false)
            .build()

    }

    /**
     * google 登录点击
     */
    fun toGoogleLogin() {
        // If any prerequisite from init is missing, the call returns without doing anything.
        val activity = mActivity ?: return
        val request = signInRequest ?: return
        val client = oneTapClient ?: return
        // Both listeners are registered with the activity, which ties them to its lifecycle, and a
        // failure is only logged, so the caller gets no callback for it.
        client.beginSignIn(request)
            ?.addOnSuccessListener(activity) { result ->
                try {
                    // The request code 1024 * 1024 + 1 must match the branch in onActivityResult,
                    // and the result comes back there; there is no fill-in intent and no flags.
                    activity.startIntentSenderForResult(
                        result.pendingIntent.intentSender,
                        1024 * 1024 + 1,
                        null, 0,
                        0,
                        0
                    )
                } catch (e: IntentSender.SendIntentException) {
                    Log.e(TAG, "Couldn't start One Tap UI: " + e.localizedMessage)
                }
            }
            ?.addOnFailureListener(activity) { e ->
                Log.d(
                    TAG,
                    e.localizedMessage
                )
            }
    }

    /**
     * google 登出
     */
    fun toGoogleSignOut() {
        // Any exception from signOut is swallowed, and the task it returns is not observed.
        try {
            if (oneTapClient != null) {
                oneTapClient!!.signOut()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * 处理登录返回结果
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?,signInResultListener:GoogleLoginListener?) {

        // Other request codes fall through untouched, so a caller can pass every activity result
        // here.
        when (requestCode) {
            1024 * 1024 + 1 -> try {
                // The client comes from the singleton, which is this same object.
                val credential = instance.getOneTipClient()?: return
                val credentialInner =
                    credential.getSignInCredentialFromIntent(data) ?: return
                val idToken = credentialInner.googleIdToken
                val username = credentialInner.id
                val password = credentialInner.password
                // An ID token takes priority and is the only case that reaches the listener, while
                // the password branch only logs, since init turns password requests off.
                when {
                    !TextUtils.isEmpty(idToken) -> {
                        // Got an ID token from Google.
                        signInResultListener?.onGoogleIdTokenSuccess(idToken!!)
                        Log.d(TAG, "Got ID token.")
                    }
                    password != null -> {
                        Log.d(TAG, "Got password.")

                    }
                }
            } catch (e: ApiException) {
                // Cancelling the dialog is only logged, while a network error or any other failure
                // also shows a toast with the exception message.
                when (e.statusCode) {
                    CommonStatusCodes.CANCELED ->
                        Log.d(TAG, "One-tap dialog was closed.")

                    CommonStatusCodes.NETWORK_ERROR -> {
                        ToastUtil.showToast(e.localizedMessage)
                        Log.d(TAG, "One-tap encountered a network error.")
                    }

                    else -> {
                        Log.d(
                            TAG,
                            "Couldn't get credential from result." +
                                    e.localizedMessage
                        )
                        ToastUtil.showToast(e.localizedMessage)
                    }
                }
            }
        }
    }

    /**
     * After this call, toGoogleLogin returns early until init runs again.
     */
    fun onDestryGoogleLogin() {
        oneTapClient = null
        signInRequest = null
        mActivity = null
    }

    /**
     * Called only with a non-empty ID token.
     */
    interface GoogleLoginListener {
        /**
         * id Token 登录成功
         */
        fun onGoogleIdTokenSuccess(idToken: String)
    }
}
