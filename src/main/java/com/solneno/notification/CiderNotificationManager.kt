/*
 * Posts push messages as system notifications through a process-wide singleton that wraps the
 * context of whichever caller first asks for it. Construction registers one high-importance
 * channel inside a channel group on Android O and later, so it runs before any post. notifyPushMsg
 * builds a tap intent that opens the welcome screen with the message fields and a delete intent
 * that broadcasts the message back. buildNotification then assembles the notification, taking its
 * picture from image bytes held by the global manager, and notify hands the result to a lazily
 * cached NotificationManagerCompat.
 */
package com.solneno.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.toBitmap
import cider.lib.utils.CommonUtils
import com.solneno.R
import com.solneno.base.CiderGlobalManager
import com.solneno.core.CiderApplication
import com.solneno.ui.activity.splash.WelcomeActivity
import com.solneno.ui.bean.notification.MsgBean
import com.google.gson.Gson

class CiderNotificationManager private constructor(base: Context?) : ContextWrapper(base) {
    companion object {
        @Volatile
        private var mInstance: CiderNotificationManager? = null

        /**
         * Double-checked locking: the volatile field lets later calls skip the lock, and the
         * second null check inside it keeps two threads from each building an instance. The first
         * caller's context becomes the wrapper's base, and contexts passed later are ignored.
         */
        fun getInstance(context: Context): CiderNotificationManager =
            mInstance ?: synchronized(CiderNotificationManager::class.java) {
                mInstance ?: CiderNotificationManager(context).also {
                    mInstance = it
                }
            }

        const val CHANNEL_CIDER_DEFAULT = "Cider Notifications"
        const val CHANNEL_GROUP_ID = "cider_operation"
        const val CHANNEL_GROUP_NAME = "CIDER"
        const val CHANNEL_CIDER_DEFAULT_ID = "CIDER PUSH"
    }

    private var mNotificationManager: NotificationManagerCompat? = null

    init {
        // Channels and groups only exist from API 26; on older versions the builder's priority
        // setting applies instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getNotificationManager()?.createNotificationChannelGroup(
                NotificationChannelGroup(
                    CHANNEL_GROUP_ID,
                    CHANNEL_GROUP_NAME
                ))

            val channels = mutableListOf(
                NotificationChannel(
                    CHANNEL_CIDER_DEFAULT_ID,
                    CHANNEL_CIDER_DEFAULT,
                    NotificationManager.IMPORTANCE_HIGH)
                    .apply {
                        group = CHANNEL_GROUP_ID
                    })
            getNotificationManager()?.createNotificationChannels(channels)
        }
    }

    fun notifyPushMsg(
        context: Context,
        messageId: String?,
        msgModel: MsgBean?
    ) {
        // Converting the millisecond clock to Int keeps only its low 32 bits, so the value can be
        // negative. It serves as the request code of both PendingIntents so each post gets
        // distinct intents, since PendingIntent matching ignores extras and would otherwise reuse
        // an earlier message's data.
        val requestCode: Int = System.currentTimeMillis().toInt()

        val clickIntent = Intent(context, WelcomeActivity::class.java).apply {
            putExtra("alert", msgModel?.alert)
            putExtra("bicon", msgModel?.bicon)
            putExtra("title", msgModel?.title)
            putExtra("custom", msgModel?.custom)
            putExtra("collapse_key", msgModel?.collapseKey)
            // Needed because the context may not be an Activity; the front flag is added only
            // while the application already tracks open activities.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val activityList =
                CiderApplication.getActivityList()
            if (activityList.isNotEmpty()) {
                addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
            }
        }

        val pendingIntentClick =
            PendingIntent.getActivity(
                context,
                requestCode,
                clickIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

        val dismissIntent =
            Intent(context, NotificationClickReceiver::class.java).apply {
                action = "notification_dismiss"
                putExtra("message_id", messageId)
                // Gson writes a null message as the text null, so the receiver still gets a
                // string.
                putExtra("fcm_msg_data", Gson().toJson(msgModel))
            }

        val pendingIntentDismiss =
            PendingIntent.getBroadcast(
                context,
                requestCode,
                dismissIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

        // The same collapse key replaces the notification already shown. Messages without a key
        // each get their own id.
        val notificationId = msgModel?.collapseKey?.hashCode() ?: requestCode

        if (pendingIntentClick != null) {
            val notification: Notification = buildNotification(
                context,
                CHANNEL_CIDER_DEFAULT_ID,
                null,
                msgModel?.title,
                msgModel?.alert,
                pendingIntentClick,
                pendingIntentDismiss
            )
            notify(notificationId, notification)
        }
    }

    private fun buildNotification(
        context: Context,
        channelId: String,
        ticker: String?,
        title: String?,
        content: String?,
        pendingIntentClick: PendingIntent?,
        pendingIntentDismiss: PendingIntent?
    ): Notification {
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_stat_fcm_default)
            .setColor(resources.getColor(R.color.colorBlack))
            .setContentText(content)
            .setContentTitle(title)
            .setAutoCancel(true)
            .setContentIntent(pendingIntentClick)
            .setDeleteIntent(pendingIntentDismiss)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setGroup(CHANNEL_GROUP_ID)
        if (ticker != null) {
            builder.setTicker(ticker)
        }
        var bitmap: Bitmap? = null
        // The image bytes come from shared global state rather than from the message, so whatever
        // was stored last is attached. If the bytes are missing, empty or undecodable, the bitmap
        // stays null and the app logo becomes the large icon with no big picture.
        if (CiderGlobalManager.getInstance().pushImage != null
            && with(CommonUtils) { CiderGlobalManager.getInstance().pushImage?.size.getValue() } > 0
        ) {
            bitmap = BitmapFactory.decodeByteArray(CiderGlobalManager.getInstance().pushImage, 0, with(CommonUtils) { CiderGlobalManager.getInstance().pushImage?.size.getValue() })
        }

        if (bitmap != null) {
            builder.setLargeIcon(bitmap)
            builder.setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
            )
        } else {
            val drawable = getDrawable(R.mipmap.logo)
            builder.setLargeIcon(drawable?.toBitmap())
        }
        return builder.build()
    }

    /**
     * A null notification is skipped without error.
     */
    fun notify(id: Int, notification: Notification?) {
        getNotificationManager()?.let {
            if (notification != null) {
                it.notify(id, notification)
            }
        }
    }

    /**
     * Created on first use from this wrapper and cached in the field for later calls.
     */
    private fun getNotificationManager(): NotificationManagerCompat? {
        if (mNotificationManager == null) {
            mNotificationManager = NotificationManagerCompat.from(this)
        }
        return mNotificationManager
    }
}
