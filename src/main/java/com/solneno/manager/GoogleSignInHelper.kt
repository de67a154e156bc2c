package com.solneno.manager

import android.app.Activity
import android.content.Intent

/**
 * Google one-tap sign-in for pages that offer it once (cart, Me tab): runs GoogleLoginManager's
 * one-tap flow and hands the ID token to the page.
 */
class GoogleSignInHelper private constructor() {

    /** Set by a page once it has started the flow, so it starts only once. */
    var tokenRequested: Boolean = false
    var promptShown: Boolean = false

    companion object {
        val instance: GoogleSignInHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            GoogleSignInHelper()
        }
    }

    interface SignInCallback {
        fun onCredential(credential: String?)
    }

    fun init(activity: Activity) {
        GoogleLoginManager.instance.init(activity)
    }

    fun beginSignIn() {
        GoogleLoginManager.instance.toGoogleLogin()
    }

    fun handleSignInResult(requestCode: Int, resultCode: Int, data: Intent?, callback: SignInCallback?) {
        GoogleLoginManager.instance.onActivityResult(requestCode, resultCode, data,
            object : GoogleLoginManager.GoogleLoginListener {
                override fun onGoogleIdTokenSuccess(idToken: String) {
                    callback?.onCredential(idToken)
                }
            })
    }

    fun clear() {
        GoogleLoginManager.instance.onDestryGoogleLogin()
    }
}
