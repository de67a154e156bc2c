/*
 * Combines the view-model activity with dialog styling. It has a tinted status bar, a transparent
 * navigation bar and a true autonomous-layout flag.
 */
package com.solneno.base.mvvm

import com.solneno.R
import android.view.View
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar

abstract class BaseVMDialogActivity<VM : BaseViewModel, VB : ViewBinding> : BaseVMActivity<VM, VB>() {
    override fun isAutonomousLayout(): Boolean {
        return true
    }

    override fun performTranslucent() {
        ImmersionBar.with(this).keyboardEnable(false)
            .fitsSystemWindows(true).statusBarDarkFont(false).statusBarColor(R.color.color_66000000).transparentNavigationBar().navigationBarDarkIcon(true).init()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // -1 is MATCH_PARENT. Resizing after every content change keeps the dialog window
        // full-screen.
        window.setLayout(-1, -1)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        window.setLayout(-1, -1)
    }
}
