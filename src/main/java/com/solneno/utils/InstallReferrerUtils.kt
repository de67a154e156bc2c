/*
 * Reads the Play install referrer once and acts on the link parameters it carries. init builds the
 * client and connects; on OK the listener reads the details, and if the decoded referrer holds
 * cider_linkid it stores that id globally. It then reports the link id, pid and c once, and starts
 * attribution polling unless an earlier success was recorded. A dropped connection is retried
 * after 5 seconds on a background HandlerThread. release then ends the connection and clears the
 * client, handler and thread, which the retry path also relies on.
 */
package com.solneno.utils

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.util.Log
import cider.lib.utils.CommonUtils
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.solneno.base.CiderGlobalManager
import com.solneno.manager.ReportPointManager
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.util2.UrlUtils

/**
 * 获取安装渠道信息的类，主要处理使用Install Referrer API监听渠道参数返回时的逻辑
 */
object InstallReferrerUtils {

    /**
     * Stays null until init and again after release.
     */
    private var referrerClient: InstallReferrerClient? = null

    private val installReferrerStateListener: InstallReferrerStateListener = object : InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            // On OK the details are read once and everything is released. Other codes are logged
            // and everything is released, with no retry.
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                handleInstallReferrerParams()
                release()
            } else {
                Log.e("InstallReferrer", "Connection failed, error code: $responseCode")
                release()
            }
        }

        // Runs the retry 5000 ms later; once release has run the handler is null, so nothing is
        // posted.
        override fun onInstallReferrerServiceDisconnected() {
            // 断开连接重新连接
            reconnectHandler?.postDelayed(reconnectRunnable, 5000)
        }
    }

    fun init(context: Context) {
        // An existing client is reused, so the context only matters on the first call or after
        // release.
        if (referrerClient == null) {
            referrerClient = InstallReferrerClient.newBuilder(context).build()
        }
        connectReferrerClient()
    }

    /**
     * [InstallReferrerClient] 互联广播链接
     */
    private fun connectReferrerClient() {
        referrerClient?.let {
            // Avoids a second startConnection while a connection is already up.
            if (!it.isReady) {
                it.startConnection(installReferrerStateListener)
            }
        }
    }

    /**
     * 处理 [ReferrerDetails] 参数
     */
    private fun handleInstallReferrerParams() {
        // With a null client, null == false is false, so this passes; the safe call below then
        // gives null and the method returns.
        if (referrerClient?.isReady == false) return
        val referrerDetails = try {
            referrerClient?.installReferrer
        } catch (e: Exception) {
            null
        }
        if (referrerDetails == null) return

        val referrerUrl = referrerDetails.installReferrer
        val referrerVersion = referrerDetails.installVersion
        val referrerInstallBeginTimestampSeconds = referrerDetails.installBeginTimestampSeconds
        val referrerInstallBeginTimestampServerSeconds = referrerDetails.installBeginTimestampServerSeconds
        val referrerClickTimestampSeconds = referrerDetails.referrerClickTimestampSeconds
        val referrerClickTimestampServerSeconds = referrerDetails.referrerClickTimestampServerSeconds
        val referrerIsGooglePlayInstant = referrerDetails.googlePlayInstantParam

        // 解析出的 ciderLinkId pid 以及 c 记录
        val decodeReferrerUrl = UrlUtils.toURLDecoded(referrerUrl)
        if (!TextUtils.isEmpty(decodeReferrerUrl) && decodeReferrerUrl.contains("cider_linkid")) {
            val linkId = getReferrerParmaValue(decodeReferrerUrl, "cider_linkid")
            CiderGlobalManager.getInstance().ciderLinkId = linkId
            val pid = getReferrerParmaValue(decodeReferrerUrl, "pid")
            val campaignId = getReferrerParmaValue(decodeReferrerUrl, "c")
            // The flag is set right after reporting, so later launches skip the report.
            if (!MMKVSettingHelper.getInstance().getBooleanValue("IS_REFERRER_RECEIVE_REPORTED")) {
                ReportPointManager.getInstance().reportW2aOnelinkAndroidReceiveReferrer(linkId, pid, campaignId)
                MMKVSettingHelper.getInstance().putBooleanValue("IS_REFERRER_RECEIVE_REPORTED", true)
            }
            if (!MMKVSettingHelper.getInstance().getBooleanValue("IS_ONELINK_ATTRIBUTE_SUCCEED")) {
                Web2AppUtils.pollingCustomAttribution()
            }
        }
    }

    /**
     * 获取参数值
     */
    private fun getReferrerParmaValue(referer: String?, key: String): String {
        // The last pair whose name equals key wins. For example, "pid=7&c=9" with key "c" gives
        // "9". Only the text between the first and second "=" is returned.
        if (referer.isNullOrEmpty()) return ""
        // Each pair is decoded again after the whole string was decoded once.
        val para = referer.split("&")
        var result = ""
        for (i in para) {
            val p = UrlUtils.toURLDecoded(i)
            if (p.isEmpty()) continue
            if (p.contains("=") && p.split("=")[0] == key) {
                result = with(CommonUtils) { p.split("=")[1].value() }
            }
        }
        return result
    }

    /**
     * 释放数据
     */
    private fun release() {
        // Pending retries are removed before the thread quits, so no retry runs on a released
        // client.
        referrerClient?.endConnection()
        reconnectHandler?.removeCallbacksAndMessages(null)
        reconnectHandlerThread?.quit()
        reconnectHandlerThread = null
        reconnectHandler = null
        referrerClient = null
    }

    /**
     * Safe to fire at any time: connectReferrerClient does nothing when the client is null or
     * ready.
     */
    private var reconnectRunnable: Runnable = Runnable { connectReferrerClient() }

    /**
     * 重连线程
     */
    private var reconnectHandler: Handler? = null
    private var reconnectHandlerThread: HandlerThread? = null

    /**
     * Runs once, on first use of the object, so a thread quit by release is not started again.
     */
    init {
        reconnectHandlerThread = HandlerThread("InstallReferrerReconnectThread").apply {
            start()
            reconnectHandler = Handler(looper)
        }
    }
}
