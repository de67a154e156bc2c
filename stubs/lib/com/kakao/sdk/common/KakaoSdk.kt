// Stand-in for the Kakao SDK (com.kakao.sdk; served only from Kakao's own repository, not Maven Central).
// Sign-in service: a plain stand-in that lets the code run. init() keeps the app key.
package com.kakao.sdk.common

import android.content.Context

object KakaoSdk {
    @Volatile
    lateinit var appKey: String
        private set

    @Volatile
    var applicationContext: Context? = null
        private set

    @JvmStatic
    fun init(context: Context, appKey: String) {
        this.applicationContext = context.applicationContext ?: context
        this.appKey = appKey
    }

    @JvmStatic
    fun isInitialized(): Boolean = this::appKey.isInitialized
}
