/*
 * Reads the install referrer from the Play Install Referrer library, pulls the cider_linkid, pid
 * and c parameters out of it, reports them once and may post the deferred attribution task. start
 * creates the client if needed and connects. On success the listener reads the referrer and then
 * calls release, which ends the connection and shuts down the background thread. A disconnect
 * posts a reconnect to that thread after five seconds. The handler thread is created only in the
 * object's initializer, so after release no reconnect can be scheduled again.
 */
package app.util2

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.util.Log
import app.util.SafeValues
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.solneno.base.SessionState
import com.solneno.manager.TrackingFacade
import com.solneno.ui.mmkv.MMKVSettingHelper

object InstallReferrerHelper {
    private var client: InstallReferrerClient? = null
    private val listener: ReferrerListener = ReferrerListener()

    // 创建可复用的重连任务
    private val reconnectTask = Runnable { connect() }

    // 使用独立后台线程处理重连
    private var handler: Handler? = null
    private var handlerThread: HandlerThread? = null

    /**
     * Runs when the object is first accessed, so the reconnect thread exists before start is
     * called.
     */
    init {
        val thread = HandlerThread("InstallReferrerReconnectThread")
        thread.start()
        handler = Handler(thread.looper)
        handlerThread = thread
    }

    private class ReferrerListener : InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            // On OK the referrer is read, then everything is released. Other codes are logged
            // and everything is released, with no retry.
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                readReferrer()
                release()
            } else {
                Log.e("InstallReferrer", "Connection failed, error code: $responseCode")
                release()
            }
        }

        /**
         * After release the handler is null, so no reconnect is posted.
         */
        override fun onInstallReferrerServiceDisconnected() {
            handler?.postDelayed(reconnectTask, 5000) // 延迟5秒重试连接
        }
    }

    fun connect() {
        val referrerClient = client
        // Does nothing before start, after release, or when the client is already connected.
        if (referrerClient != null && !referrerClient.isReady()) {
            referrerClient.startConnection(listener)
        }
    }

    /**
     * Pairs split on "&" are URL-decoded. The last pair whose key equals param wins, e.g.
     * "pid=x&c=y" with "pid" gives "x". Null, empty or no match gives "".
     */
    fun extractParam(str: String?, param: String): String? {
        if (str == null || str.length == 0) {
            return ""
        }
        var code: String? = ""
        val res = str.split("&")
        for (item in res) {
            val itemVal = UrlUtils.decodeUrl(item)!!
            if (itemVal.isEmpty() || !(itemVal.contains(param) && itemVal.contains("="))) {
                continue
            }
            // Only the text between the first and second '=' is kept, so "c=a=b" gives "a".
            val keysAndVal = itemVal.split("=")
            if (keysAndVal[0] != param) {
                continue
            }
            code = SafeValues.nonNullString(keysAndVal[1])
        }
        return code
    }

    fun readReferrer() {
        val referrerClient = client
        if (referrerClient != null && referrerClient.isReady()) {
            var response: ReferrerDetails? = null
            // An exception from the service leaves response null, and the method then does
            // nothing.
            try {
                response = referrerClient.installReferrer
            } catch (e: Exception) {
            }
            if (response != null) {
                val referrerUrl = response.installReferrer
                val installVersion = response.installVersion
                val appInstallTime = response.installBeginTimestampSeconds
                val appInstallServerTime = response.installBeginTimestampServerSeconds
                val referrerClickTime = response.referrerClickTimestampSeconds
                val referrerClickServerTime = response.referrerClickTimestampServerSeconds
                val instantExperienceLaunched = response.googlePlayInstantParam
                // The whole referrer is decoded once here, and each pair is decoded again inside
                // extractParam.
                val refValue = UrlUtils.decodeUrl(referrerUrl)
                if (!TextUtils.isEmpty(refValue)) {
                    if (refValue!!.contains("cider_linkid")) {
                        val linkId = extractParam(refValue, "cider_linkid")
                        // The link id is written into SessionState's lastErrorMessage field.
                        SessionState.getInstance().lastErrorMessage = linkId
                        val campaignId = extractParam(refValue, "pid")
                        val influencerAffId = extractParam(refValue, "c")
                        // 避免重复上报
                        val onelinkAttributionReported = MMKVSettingHelper.getInstance().getBoolean("IS_REFERRER_RECEIVE_REPORTED");
                        // The flag is kept in MMKV storage, so after one report later calls skip
                        // trackRedeemView, even in later runs of the app.
                        if(!onelinkAttributionReported) {
                            TrackingFacade.getInstance().trackRedeemView(linkId, campaignId, influencerAffId)
                            MMKVSettingHelper.getInstance().putBoolean("IS_REFERRER_RECEIVE_REPORTED", true)
                        }
                        val oneLinkFired = MMKVSettingHelper.getInstance().getBoolean("IS_ONELINK_ATTRIBUTE_SUCCEED");
                        // The attribution task is posted only while the separate
                        // IS_ONELINK_ATTRIBUTE_SUCCEED flag is false.
                        if (!oneLinkFired) {
                            DeepLinkHandler.postAttributionRunnable()
                        }
                    }
                }
            }
        }
    }

    fun start(context: Context) {
        // An existing client is reused, so a repeated call only retries the connection.
        if (client == null) {
            client = InstallReferrerClient.newBuilder(context).build()
        }
        connect()
    }

    fun release() {
        // Pending reconnects are removed before the thread quits, and the client is cleared so
        // that connect and readReferrer become no-ops.
        client?.endConnection()
        handler?.removeCallbacksAndMessages(null)
        handlerThread?.quit()  // 清理线程资源
        handlerThread = null
        handler = null
        client = null
    }
}
