// Stand-in for the Xiaomi GetApps install-referrer client (com.miui.referrer:homereferrer is not served here),
// which the AppsFlyer SDK calls when it is on the class path. The referrer comes from the GetApps store's service
// on a device; that service is not on this machine, so startConnection reports SERVICE_UNAVAILABLE and no
// referrer is ever ready. Only the members AppsFlyer calls.
package com.miui.referrer.api

import android.content.Context

class GetAppsReferrerClient private constructor(@Suppress("unused") private val context: Context) {
    private var ready = false

    fun startConnection(listener: GetAppsReferrerStateListener) {
        ready = false
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE)
    }

    fun isReady(): Boolean = ready

    fun getInstallReferrer(): GetAppsReferrerDetails =
        throw IllegalStateException("GetApps referrer service not connected")

    fun endConnection() {
        ready = false
    }

    class Builder(private val context: Context) {
        fun build(): GetAppsReferrerClient = GetAppsReferrerClient(context)
    }

    companion object {
        /** The response codes AppsFlyer tells apart: connected, service unavailable, feature not supported. */
        const val OK = 0
        const val SERVICE_UNAVAILABLE = 1
        const val FEATURE_NOT_SUPPORTED = 2

        fun newBuilder(context: Context): Builder = Builder(context)
    }
}

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)

    fun onGetAppsServiceDisconnected()
}

class GetAppsReferrerDetails(
    val installReferrer: String,
    val referrerClickTimestampSeconds: Long,
    val installBeginTimestampSeconds: Long,
    val referrerClickTimestampServerSeconds: Long,
    val installBeginTimestampServerSeconds: Long,
    val installVersion: String,
)
