package com.solneno.manager

import app.util2.Logger2

/**
 * Stand-in for the reCAPTCHA client: the app asks it for a token when the server flags a request
 * as risky (RecaptchaTokenEvent). No reCAPTCHA SDK is in this build, so the client is a plain
 * stand-in that produces no token and therefore uploads none.
 */
class RecaptchaManager private constructor() {

    var isClientReady: Boolean = false
        private set

    companion object {
        val instance: RecaptchaManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            RecaptchaManager()
        }
    }

    fun initTasksClient(onReady: Runnable?) {
        isClientReady = true
        onReady?.run()
    }

    fun executeAction(action: String?) {
        if (!isClientReady) {
            initTasksClient(null)
        }
        Logger2.logLocation("reCAPTCHA stand-in: no token for action $action")
    }
}
