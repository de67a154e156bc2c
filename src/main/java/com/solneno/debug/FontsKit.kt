package com.solneno.debug

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.didichuxing.doraemonkit.kit.AbstractKit

class FontsKit : AbstractKit() {
    override fun onClickWithReturn(activity: Activity): Boolean {
        // Opens the screen registered under this ARouter path, then leaves the return value to the
        // base kit.
        ARouter.getInstance().build("/cider/fonts_show").navigation()
        return super.onClickWithReturn(activity)
    }


    override fun onAppInit(context: Context?) {
    }

    override fun getIcon(): Int {
        return R.mipmap.icon_account
    }

    override fun getName(): Int {
        return R.string.fonts_show
    }


}
