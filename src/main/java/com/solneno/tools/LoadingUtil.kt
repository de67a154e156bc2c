/*
 * Shows a small loading dialog centred over a given view by placing its window at screen
 * coordinates derived from the view's position and size.
 */
package com.solneno.tools

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.util2.ScreenSize as ScreenUtils
import app.util2.AppUtils as Util
import com.solneno.widget.PartLoading

/**
 * 创建一个局部Loading，显示在传入View相同位置上，传入宽、高
 */

object LoadingUtil {

    fun showLoading(activity: Activity, targetView: View): PartLoading {
        val dialog = PartLoading.Builder(activity).create()
        // 数据
        var layoutParams: WindowManager.LayoutParams? = null
        val location = IntArray(2)
        targetView.getLocationOnScreen(location)
        val locX = location[0]
        val locY = location[1]
        val width = targetView.width
        val height = targetView.height
        val targetWidth = Math.min(width, ScreenUtils.getScreenWidth(activity))
        val targetHeight = Math.min(height, ScreenUtils.getScreenHeight(activity))
        val rawSize = Util.dip2px(32f)
        val window = dialog.window
        if (window != null) layoutParams = window.attributes
        layoutParams?.let {
            it.gravity = Gravity.START or Gravity.TOP
            // The target's centre minus half the indicator size. For example, a view at (100, 400)
            // sized 200x100 with a 96 px indicator gives x = 100 + 100 - 48 = 152 and y = 400 + 50
            // - 48 = 402, before the status bar height is subtracted.
            it.x = locX + targetWidth / 2 - rawSize / 2
            it.y =
                locY + targetHeight / 2 - rawSize / 2 - ScreenUtils.getStatusBarHeight(targetView.context)
        }
        dialog.window?.attributes = layoutParams
        // The dialog is returned even when it is not shown, so callers handle both cases.
        if (!activity.isFinishing && !activity.isDestroyed) {
            dialog.show()
        }
        return dialog
    }
}
