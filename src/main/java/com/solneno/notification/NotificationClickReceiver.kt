/*
 * Handles notification click and dismiss broadcasts. The push payload arrives as a JSON string
 * extra and is parsed into a MsgBean before the action is checked. On a click with a parsed
 * payload it logs, opens WelcomeActivity if the payload has a jump URL, and reports a click event
 * to PushTokenManager. A dismiss is only logged.
 */
package com.solneno.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.util2.Logger2
import com.solneno.manager.PushTokenManager
import com.solneno.ui.activity.splash.WelcomeActivity
import com.solneno.ui.bean.notification.MsgBean
import com.google.gson.Gson

class NotificationClickReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        val messageId = intent.getStringExtra("message_id")
        val fcmMsgData = intent.getStringExtra("fcm_msg_data")
        // Gson returns null for a null string, so a broadcast without "fcm_msg_data" gives a null
        // bean and the click branch does nothing.
        val msgBean = Gson().fromJson(fcmMsgData, MsgBean::class.java)
        if ("notification_clicked" == action) {
            if(msgBean != null) {
                Logger2.logData("$TAG,Notification clicked")
                // The URL is not passed on; it only decides whether the app is opened, and the
                // copied fields go to WelcomeActivity under their own keys.
                if(!TextUtils.isEmpty(msgBean.msgJumpUrl)){
                    val welcomeIntent = Intent(context
                        , WelcomeActivity::class.java)
                    welcomeIntent.putExtra("alert",msgBean.alert)
                    welcomeIntent.putExtra("bicon",msgBean.bicon)
                    welcomeIntent.putExtra("title",msgBean.title)
                    welcomeIntent.putExtra("custom",msgBean.custom)
                    welcomeIntent.putExtra("collapse_key",msgBean.collapseKey)
                    // A receiver context is not an activity, so NEW_TASK is required for
                    // startActivity to succeed here.
                    welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                    context.startActivity(welcomeIntent)
                }
                // Reported for every parsed click, whether or not an activity was started;
                // messageId is null if that extra is absent.
                PushTokenManager.getInstance().reportEvent("1",messageId,msgBean.messageGroup,msgBean.messageExtend)
            }
        } else if ("notification_dismiss" == action) {
            Logger2.logData("$TAG,Notification dismiss")
        }
    }
    companion object {
        val TAG = NotificationClickReceiver::class.java.simpleName
    }
}
