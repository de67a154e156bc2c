/*
 * Styles an activity shown as a dialog with ImmersionBar: a tinted status bar with light text, a
 * transparent navigation bar with dark icons, and fitsSystemWindows on. It reports autonomous
 * layout as true.
 */
package com.solneno.base

import com.solneno.R
import android.view.View
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar

/**
 * @desc 用于dialog风格的activity,当外部做了做了处理：包括弹窗沉浸式，以及大小调节
 */
abstract class BaseDialogActivity<VB : ViewBinding> : BaseBindingActivity<VB>() {
    override fun performTranslucent() {
        ImmersionBar.with(this).keyboardEnable(false)
            .fitsSystemWindows(true).statusBarDarkFont(false).statusBarColor(R.color.color_66000000).transparentNavigationBar().navigationBarDarkIcon(true).init()
    }

    override fun isAutonomousLayout(): Boolean {
        return true
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // -1 is MATCH_PARENT, so after each content change the window is stretched to fill the
        // screen in both directions.
        window.setLayout(-1, -1)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        window.setLayout(-1, -1)
    }
}
