/*
 * Receives Firebase data messages, builds a MsgBean from the payload and posts it through
 * NotificationHelper. Messages are dropped when ActivityResumeHelper.isResumed reports false. Ids
 * seen by this service instance are remembered so repeats are skipped. When a "bicon" image URL is
 * present, display waits for the Glide preload, and MessageImageListener shows the notification
 * from its callback. Before each showMessage call, SessionState.cachedBytes is set to the JPEG
 * bytes of the image, or to null, so shared state matches the message being shown. Each processed
 * message is reported to PushTokenManager with event "0".
 */
package com.solneno.ui.service

import android.graphics.Bitmap
import android.text.TextUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.solneno.base.SessionState
import com.solneno.core.CiderApplication
import com.solneno.manager.PushTokenManager
import com.solneno.ui.bean.notification.MsgBean
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.notify.NotificationHelper
import app.util.ImageLoader
import com.solneno.utils.NotificationsUtils as ActivityResumeHelper
import app.util2.Logger2
import org.json.JSONException
import org.json.JSONObject
import com.bumptech.glide.request.target.Target as GlideTarget
import java.io.ByteArrayOutputStream
import java.util.ArrayList

class CiderFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Held per service instance and never trimmed; contains() scans the whole list.
     */
    private val handledMessageIds = ArrayList<String>()

    companion object {
        private val TAG: String = CiderFirebaseMessagingService::class.java.simpleName
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (!ActivityResumeHelper.isResumed(this)) {
            return
        }
        Logger2.logData(
            TAG + ",onMessageReceived, push notification; priority:" + remoteMessage.priority + ";message data:" +
                    remoteMessage.data
        )
        processMessage(remoteMessage);
    }

    private fun processMessage(remoteMessage: RemoteMessage) {
        // Only the data map is used, so a message with no data entries is ignored.
        val msgMap: MutableMap<String, String> = remoteMessage.data
        if (msgMap.isNotEmpty()) {
            val customStr = msgMap["custom"]
            // A missing "custom" key or malformed JSON drops the message.
            val customRoot = try { JSONObject(customStr ?: return) } catch (e: JSONException) { return }
            // optString gives "" when "i" is absent; such id-less messages are not treated as
            // duplicates.
            val msgId = customRoot.optString("i")
            // Ignore message ids that were already handled
            if (msgId.isNotEmpty() && handledMessageIds.contains(msgId)) {
                return
            }
            handledMessageIds.add(msgId)
            val clickUrl = customRoot.optString("u")
            // Group and extend stay null when there is no "a" object, and they are passed on as
            // null.
            val jsonObjectA: JSONObject? = customRoot.optJSONObject("a")
            val group = jsonObjectA?.optString("messageGroup")
            val extend = jsonObjectA?.optString("messageExtend")
            val messageAlert = msgMap["alert"]
            val messageIcon = msgMap["bicon"]
            val title = msgMap["title"]
            val collapseKey = msgMap["collapse_key_android"]
            // No icon means no image step: clearing cachedBytes stops an earlier message's image
            // from carrying over, and the notification is shown at once.
            if (TextUtils.isEmpty(messageIcon)) {
                SessionState.getInstance().cachedBytes = null
                showMessage(
                    MsgBean(
                        messageAlert, messageIcon, title, customStr,
                        msgId, clickUrl, group, extend, collapseKey
                    )
                )
            } else {
                val listener = MessageImageListener(
                    messageAlert, messageIcon, title, customStr,
                    msgId, clickUrl, group, extend, collapseKey,
                    this
                )
                // Here the notification appears later, from a listener callback, while the report
                // below runs right away.
                ImageLoader.preloadBitmap(CiderApplication.getApplicationInstance(), messageIcon, listener)
            }
            PushTokenManager.getInstance()
                .reportEvent("0", msgId, group, extend)
        }
    }

    override fun onDeletedMessages() {
        Logger2.logData("$TAG,onDeletedMessages,no params")
    }

    override fun onMessageSent(msgId: String) {
        Logger2.logData("$TAG,onMessageSent,msgId:$msgId")
    }

    override fun onSendError(msgId: String, exception: Exception) {
        Logger2.logData("$TAG,onSendError,msgId:$msgId;exception:$exception")
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        Logger2.logData("$TAG,onNewToken,token:$newToken")
    }

    fun showMessage(msgBean: MsgBean) {
        val notifyHelper: NotificationHelper? = NotificationHelper.getInstance(this)
        notifyHelper?.sendPushNotification(this, msgBean.msgId , msgBean)
    }

    /**
     * Carries a copy of every message field because the MsgBean can only be built once the image
     * load finishes.
     */
    class MessageImageListener(
        private val messageAlert: String?,
        private val messageIcon: String?,
        private val title: String?,
        private val custom: String?,
        private val msgId: String?,
        private val clickUrl: String?,
        private val group: String?,
        private val extend: String?,
        private val collapseKey: String?,
        private val service:CiderFirebaseMessagingService
    ) : RequestListener<Bitmap> {

        /**
         * On load failure the message is still shown, just without image bytes.
         */
        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: GlideTarget<Bitmap>,
            isFirstResource: Boolean
        ): Boolean {
            SessionState.getInstance().cachedBytes = null
            service.showMessage(
                MsgBean(
                    messageAlert,
                    messageIcon,
                    title,
                    custom,
                    msgId,
                    clickUrl,
                    group,
                    extend,
                    collapseKey
                )
            )
            // Returning true tells Glide this listener handled the event, so the target's own
            // failure handling is skipped.
            return true
        }

        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: GlideTarget<Bitmap>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            val output = ByteArrayOutputStream()
            // Re-encodes the bitmap as JPEG at quality 80, which keeps the byte array small.
            resource?.compress(Bitmap.CompressFormat.JPEG, 80, output)
            SessionState.getInstance().cachedBytes = output.toByteArray()
            service.showMessage(
                MsgBean(
                    messageAlert, messageIcon, title, custom, msgId,
                    clickUrl, group, extend, collapseKey
                )
            )
            // As with failure, true stops Glide from also delivering the bitmap to the target.
            return true
        }
    }
}
