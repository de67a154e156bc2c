// Stand-in for Microsoft Clarity (session analytics; com.microsoft.clarity:clarity is not served by Maven
// Central): a plain stand-in. initialize() accepts a config with a project id; the custom user id is kept
// in memory and sent nowhere.
package com.microsoft.clarity

import android.content.Context

object Clarity {
    @Volatile
    private var config: ClarityConfig? = null

    @Volatile
    private var customUserId: String? = null

    @JvmStatic
    fun initialize(context: Context?, config: ClarityConfig): Boolean {
        if (context == null || config.projectId.isBlank()) return false
        this.config = config
        config.userId?.let { customUserId = it }
        return true
    }

    @JvmStatic
    fun setCustomUserId(customUserId: String?): Boolean {
        if (config == null || customUserId.isNullOrBlank()) return false
        this.customUserId = customUserId
        return true
    }

    @JvmStatic
    fun getCustomUserId(): String? = customUserId
}
