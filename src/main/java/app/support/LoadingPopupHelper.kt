/*
 * Creates a loading dialog and moves its window so that a square of AppUtils.dpToPx(32f) pixels is
 * centred on a target view. It shows the dialog only while the activity is neither finishing nor
 * destroyed, and returns it either way, so the caller can dismiss it.
 */
package app.support

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.util2.AppUtils
import app.util2.ScreenSize as ScreenUtils
import com.solneno.widget.PartLoading
import kotlin.math.min

/**
 * 包装的loading工具类
 */
object LoadingPopupHelper {

    fun showLoadingNear(activity: Activity, targetView: View): PartLoading {
        val loading = PartLoading.Builder(activity).create()

        val positions = IntArray(2)
        targetView.getLocationOnScreen(positions)
        val targetX = positions[0] // 目标 View 的 x 坐标
        val targetY = positions[1] // 目标 View 的 y 坐标
        val targetWidth = targetView.width // 目标 View 的宽度
        val targetHeight = targetView.height // 目标 View 的高度
        // Sizes are capped at the screen size, so for a view wider than the screen the centre is
        // placed half a screen width from its left edge.
        val width = min(targetWidth, ScreenUtils.getScreenWidth(activity))
        val height = min(targetHeight, ScreenUtils.getScreenHeight(activity))

        // 获取 Dialog 的 Window 对象
        val imgIcon = AppUtils.dpToPx(32f)
        val window = loading.window
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        layoutParams?.gravity = Gravity.TOP or Gravity.START // 设置 Dialog 的位置基准
        // With TOP|START gravity, x and y are offsets of the window's top-left corner. For a view
        // at x=100 with width 200 and imgIcon 84, this gives (100 + 100) - 42 = 158.
        layoutParams?.x =
            (targetX + width / 2) - imgIcon / 2
        layoutParams?.y =
            (targetY + height / 2) - imgIcon / 2 - ScreenUtils.getStatusBarHeight(targetView.context)
        // Writing the attributes back applies the changed gravity and offsets to the window.
        loading.window?.attributes = layoutParams
        if (!activity.isFinishing && !activity.isDestroyed) {
            loading.show()
        }

        return loading
    }
}
