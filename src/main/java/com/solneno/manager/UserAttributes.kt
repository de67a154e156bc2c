/*
 * Pushes the current session's identity into UserTracker through a lazily created singleton.
 * sendUserInfo sets the tracker's user identifier and then the attributes, while
 * setTrackerAttributes can be called alone to refresh them.
 */
package com.solneno.manager

import com.solneno.core.UserSession

import kotlin.LazyThreadSafetyMode

import tracking.UserTracker

class UserAttributes {

    companion object {

        /**
         * Synchronized lazy initialization creates only one instance even when threads race on the
         * first access.
         */
        private val instance: Lazy<UserAttributes> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UserAttributes() }

        fun getInstance(): UserAttributes = instance.value

    }

    fun sendUserInfo() {
        val tracker = UserTracker.getInstance()
        tracker.setUserIdentifier(UserSession.getInstance().deviceId)
        setTrackerAttributes()
    }

    fun setTrackerAttributes() {
        val tracker = UserTracker.getInstance()
        tracker.setAttribute("deviceId", UserSession.getInstance().deviceId)
        tracker.setAttribute("uid", UserSession.getInstance().uid)

        // Logged-out sessions get empty strings, which overwrite any username or email set
        // earlier.
        if (UserSession.getInstance().isLoggedIn) {
            val userInfo = UserSession.getInstance().userInfo
            tracker.setAttribute("username", userInfo?.userName ?: "")
            tracker.setAttribute("email", UserSession.getInstance().userEmail ?: "")
        } else {
            tracker.setAttribute("username", "")
            tracker.setAttribute("email", "")
        }
    }
}
