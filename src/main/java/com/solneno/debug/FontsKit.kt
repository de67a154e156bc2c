/*
 * A DoKit panel entry that opens the /cider/fonts_show route through ARouter when tapped and
 * returns the base class result, using the account icon and the fonts_show label.
 */
package com.solneno.debug

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.solneno.R
import com.didichuxing.doraemonkit.kit.AbstractKit

class FontsKit : AbstractKit() {
    override fun onClickWithReturn(activity: Activity): Boolean {
        ARouter.getInstance().build("/cider/fonts_show").navigation()
        return super.onClickWithReturn(activity)
    }


    /**
     * Left empty, so the kit does nothing when the app starts.
     */
    override fun onAppInit(context: Context?) {
    }

    override val icon: Int get() {
        return R.mipmap.icon_account
    }

    override val name: Int get() {
        return R.string.fonts_show
    }


}
