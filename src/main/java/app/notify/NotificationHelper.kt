/*
 * Posts push messages as system notifications through one shared helper. Creating the helper
 * registers a notification group and a high-importance channel on Android O and later.
 * sendPushNotification builds a tap intent that opens WelcomeActivity with the message fields,
 * plus a dismiss broadcast that carries the message as JSON. It passes both to buildNotification
 * and posts the result with showNotification. The notification manager is looked up on first use
 * and cached in a field.
 */
package app.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.toBitmap
import app.util.SafeValues
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.core.CiderApplication
import com.solneno.notification.NotificationClickReceiver
import com.solneno.ui.activity.splash.WelcomeActivity
import com.solneno.ui.bean.notification.MsgBean
import com.google.gson.Gson
import java.util.ArrayList

/**
 * The helper keeps the context from the first getInstance call, and later calls ignore their
 * argument.
 */
class NotificationHelper private constructor(context: Context) : ContextWrapper(context) {

    private var notificationManager: NotificationManagerCompat? = null

    companion object {
        @Volatile
        private var instance: NotificationHelper? = null

        fun getInstance(context: Context): NotificationHelper? {
            // This is double-checked locking: the second check inside the lock stops two threads
            // that both saw null from each creating a helper.
            if (instance == null) synchronized(NotificationHelper::class.java) {
                if (instance == null) {
                    instance = NotificationHelper(context)
                }
            }
            return instance
        }
    }

    init {
        // Channel groups and channels only exist from Android O on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getNotificationManager()
            if (notificationManager != null) {
                // The group is created before the channel that names it in its group field.
                notificationManager.createNotificationChannelGroup(
                    NotificationChannelGroup(
                        "cider_operation",
                        "CIDER"
                    )
                )
            }
            // The channel id matches the one sendPushNotification passes to buildNotification, so
            // push notifications land in this channel.
            val channel: NotificationChannel =
                NotificationChannel(
                    "CIDER PUSH",
                    "Cider Notifications",
                    NotificationManager.IMPORTANCE_HIGH
                )
            channel.group = "cider_operation"
            val notificationChannels: MutableList<NotificationChannel> =
                ArrayList()
            notificationChannels.add(channel)
            val notificationManager2 = getNotificationManager()
            notificationManager2?.createNotificationChannels(notificationChannels)
        }
    }

    /**
     * Returns a notification that cancels itself when tapped. It fires contentIntent on tap and
     * deleteIntent on dismissal, and the ticker is set only when it is non-null.
     */
    fun buildNotification(
        context: Context,
        channelId: String,
        ticker: String?,
        title: String?,
        text: String?,
        contentIntent: PendingIntent?,
        deleteIntent: PendingIntent?
    ): Notification {
        val mBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notif_icon)
                .setColor(resources.getColor(R.color.colorBlue))
                .setContentText(text)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setGroup("cider_operation")
        if (ticker != null) {
            mBuilder.setTicker(ticker)
        }
        // A cached image, when present, becomes the large icon and the expanded picture.
        val cachedBytes: ByteArray? = SessionState.getInstance().cachedBytes
        // The size check keeps an empty array away from BitmapFactory. decodeByteArray returns
        // null for bytes it cannot decode, and that case falls through to the ic_push icon.
        val bitmap =
            if (cachedBytes != null && SafeValues.intOrZero(cachedBytes.size) > 0) BitmapFactory.decodeByteArray(
                cachedBytes,
                0,
                SafeValues.intOrZero(cachedBytes.size)
            ) else null
        if (bitmap != null) {
            mBuilder.setLargeIcon(bitmap)
            mBuilder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
        } else {
            // If the drawable is null, the large icon is set to null.
            val drawable: Drawable? = getDrawable(R.mipmap.ic_push)
            mBuilder.setLargeIcon(drawable?.toBitmap())
        }
        return mBuilder.build()
    }

    /**
     * The manager is created lazily on the first call, and later calls reuse the cached instance.
     */
    fun getNotificationManager(): NotificationManagerCompat? {
        if (notificationManager == null) {
            notificationManager = NotificationManagerCompat.from(this)
        }
        return notificationManager
    }

    /**
     * If either the manager or the notification is null, nothing is posted and no error is raised.
     */
    fun showNotification(notificationId: Int, notification: Notification?) {
        val notificationManager = getNotificationManager()
        if (notificationManager != null && notification != null) {
            notificationManager.notify(notificationId, notification)
        }
    }

    fun sendPushNotification(
        context: Context,
        messageId: String?,
        bean: MsgBean?
    ) {
        // The millisecond clock is truncated to Int. The value is also the request code of both
        // PendingIntents, so messages sent in different milliseconds get separate intents and do
        // not reuse each other's extras.
        val notificationId = System.currentTimeMillis().toInt()
        val resultIntent = Intent(context, WelcomeActivity::class.java)
        resultIntent.putExtra("alert", bean?.alert)
        resultIntent.putExtra("bicon", bean?.bicon)
        resultIntent.putExtra("title", bean?.title)
        resultIntent.putExtra("custom", bean?.custom)
        resultIntent.putExtra("collapse_key", bean?.collapseKey)
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT is added only while the application's activity list is
        // non-empty.
        if (CiderApplication.getActivityList().isNotEmpty()) {
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
        }
        val resultPendingIntent = PendingIntent.getActivity(
            context, notificationId, resultIntent, PendingIntent.FLAG_IMMUTABLE
        )
        // The dismiss broadcast carries the message id and the whole bean serialized by Gson,
        // under the action the receiver can match.
        val deleteIntent = Intent(context, NotificationClickReceiver::class.java)
        deleteIntent.action = "notification_dismiss"
        deleteIntent.putExtra("message_id", messageId)
        deleteIntent.putExtra("fcm_msg_data", Gson().toJson(bean))
        val deletePendingIntent = PendingIntent.getBroadcast(
            context, notificationId, deleteIntent, PendingIntent.FLAG_IMMUTABLE
        )
        // Messages with the same collapse key replace each other.
        val msgHashCode: Int = bean?.collapseKey?.hashCode()?: notificationId
        // Without a collapse key the timestamp id is used, so each such message gets its own slot.
        // Nothing is posted if getActivity returned null.
        if (resultPendingIntent != null) {
            showNotification(
                msgHashCode,
                buildNotification(
                    context,
                    "CIDER PUSH",
                    null,
                    bean?.title,
                    bean?.alert,
                    resultPendingIntent,
                    deletePendingIntent
                )
            )
        }
    }
}
