/*
 * Listener passed to the feature-flag user refresh. It ignores both initialization callbacks and
 * only posts a StatsigUpdateEvent on EventBus when the user update completes.
 */
package com.solneno.ui.activity.settings.coutryregion

import app.comments.StatsigUpdateEvent
import com.statsig.androidsdk.IStatsigCallback
import com.statsig.androidsdk.InitializationDetails
import org.greenrobot.eventbus.EventBus

class StatsigCallback : IStatsigCallback {
    override fun onStatsigInitialize() {
    }

    override fun onStatsigInitialize(initDetails: InitializationDetails) {
    }

    override fun onStatsigUpdateUser() {
        EventBus.getDefault().post(StatsigUpdateEvent())
    }
}
