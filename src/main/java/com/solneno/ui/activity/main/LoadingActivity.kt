/*
 * Shows a loading screen that back presses cannot dismiss, and waits for an ExitAppEvent delivered
 * on the main thread. An event of type 1 closes the screen. Any other type routes to the main
 * screen and closes this one only once that route has arrived.
 */
package com.solneno.ui.activity.main

import android.os.Bundle
import android.view.LayoutInflater
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.solneno.base.BaseBindingActivity
import com.solneno.databinding.AcLoadingBinding
import org.greenrobot.eventbus.Subscribe
import app.comments.ExitAppEvent
import org.greenrobot.eventbus.ThreadMode
import router.RouterManager

@Route(path = "/cider/loading")
class LoadingActivity : BaseBindingActivity<AcLoadingBinding>() {
    override fun initBinding(layoutInflater: LayoutInflater): AcLoadingBinding {
        return AcLoadingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showLoading()
    }

    /**
     * Back presses do nothing, so the screen leaves only through finishLoading.
     */
    override fun onBackPress() {}

    override fun isAutonomousLayout() = true

    /**
     * Passing 0, 0 turns off the closing animation, matching the zero transitions used when
     * opening the main route.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishLoading(event: ExitAppEvent) {
        if (event.type == 1) {
            finish()
        } else {
            navigateToMain()
        }
    }

    fun navigateToMain() {
        RouterManager.getRouter().build("/cider/main")
            .withTransition(0, 0).navigation(
            this,
            object : NavCallback() {
                // Finishing here rather than right after navigation keeps the loading screen up
                // until the main screen has arrived.
                override fun onArrival(postcard: Postcard) {
                    finish()
                }
            })
    }
}
