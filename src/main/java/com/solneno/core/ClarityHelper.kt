/*
 * Starts Clarity session recording when the remote config allows it, and records in SessionState
 * whether it started. Low-memory devices return early. Otherwise the JSON config decides, and a
 * user id is set only after a successful start.
 */
package com.solneno.core

import app.util2.DeviceUtils2
import com.solneno.base.SessionState
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.microsoft.clarity.Clarity
import com.microsoft.clarity.ClarityConfig
import com.microsoft.clarity.models.LogLevel
import org.json.JSONObject

class ClarityHelper {

    companion object{

        @JvmStatic
        fun init() {

            // Returns before touching isAddressValid, so that flag keeps its earlier value.
            if(DeviceUtils2.isLowMemoryDevice()){
                return
            }
            val clarity = AppConfigPresenter.getConfig("K_CLARITY_SWITCH")
            try {
                val jsonObject = JSONObject(clarity)
                val androidV4Enabled = jsonObject.optString("androidV4Enabled")
                // optString gives an empty string for a missing key, so only an explicit true
                // turns recording on.
                if (androidV4Enabled == "true") {
                    val config = ClarityConfig("YOUR_CLARITY_PROJECT_ID", logLevel = LogLevel.Verbose)
                    SessionState.getInstance().isAddressValid=Clarity.initialize(CiderApplication.getApplicationInstance(), config)
                    if (SessionState.getInstance().isAddressValid) {
                        if (UserSession.getInstance().isLoggedIn) {
                            // A signed-in user is tagged by uid, a guest by deviceId.
                            Clarity.setCustomUserId(UserSession.getInstance().uid)
                        } else {
                            Clarity.setCustomUserId(UserSession.getInstance().deviceId)
                        }
                    }
                } else {
                    SessionState.getInstance().isAddressValid=false
                }
            } catch (e: Exception) {
                // Malformed config JSON, or any exception thrown during initialization, clears the
                // flag.
                SessionState.getInstance().isAddressValid=false
            }
        }
    }
}
