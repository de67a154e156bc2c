/*
 * A DoKit panel entry that, when tapped, routes through ARouter to the /cider/envsettings page
 * instead of naming an activity class, labelled env_settings with the account icon.
 */
package com.solneno.debug

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.didichuxing.doraemonkit.kit.AbstractKit

class EnvSettingsKit : AbstractKit() {
    override fun onClickWithReturn(activity: Activity): Boolean {
        // 页面跳转
        val postcard =
            ARouter.getInstance().build("/cider/envsettings")
        // navigation() is called without the passed activity, so that activity is not used to
        // start the page.
        postcard.navigation()
        return super.onClickWithReturn(activity)
    }



    override fun onAppInit(context: Context?) {
    }

    override val icon: Int get() {
        return R.mipmap.icon_account
    }

    override val name: Int get() {
        return R.string.env_settings
    }


}
