package com.solneno.manager

import android.app.Activity
import app.util2.Logger2

/**
 * Stand-in for Klarna sign-in. The real flow opens Klarna's sign-in and posts the tokens back as
 * a KlarnaTokenEvent; the Klarna sign-in SDK is not in this build, so the stand-in only records
 * the request and no token event follows.
 */
class KlarnaSignInManager private constructor() {

    var lastScope: String? = null
        private set
    var lastClientId: String? = null
        private set

    companion object {
        private val holder: KlarnaSignInManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            KlarnaSignInManager()
        }

        @JvmStatic
        fun getInstance(): KlarnaSignInManager = holder
    }

    fun startSignIn(activity: Activity?, scope: String?, clientId: String?, account: String?) {
        lastScope = scope
        lastClientId = clientId
        Logger2.logLocation("Klarna sign-in stand-in: scope=$scope")
    }
}
