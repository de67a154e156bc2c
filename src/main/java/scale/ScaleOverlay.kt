package scale

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Full-screen window a pinch-zoomed view is moved into while it is scaled: a black backdrop whose
 * alpha follows the zoom, and a frame the view is placed in at its screen position (margins).
 */
class ScaleOverlay(context: Context) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {
    private val container = FrameLayout(context)
    private val backdrop = View(context)

    init {
        backdrop.setBackgroundColor(Color.BLACK)
        backdrop.alpha = 0f
        container.addView(backdrop, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(container)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun setOverlayAlpha(alpha: Float) {
        backdrop.alpha = alpha
    }

    fun overlayAlpha(): Float = backdrop.alpha

    /** Puts the view (already removed from its parent) into the overlay with the given layout. */
    fun detachView(view: View?, params: FrameLayout.LayoutParams?) {
        if (view == null) return
        container.addView(view, params ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
