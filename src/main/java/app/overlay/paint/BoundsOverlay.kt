/*
 * Draws a wireframe overlay of a captured view hierarchy onto a canvas. Each window gets a
 * translucent outline, each render item gets a stroke outline, and, when showIcons is set,
 * recognised widget kinds get a white icon centred on their bounds. BoundsOverlay plugs into
 * DataResult through drawOverlay and the matcher from createMatcher, and both use the private
 * isOverlayTarget check. The paints are built lazily, so dark mode is read on first use only.
 */
package app.overlay.paint

import app.sdk.capture.core.ui.ThemeColors
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.Gravity
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CalendarView
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.Space
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.TimePicker
import android.widget.VideoView
import wireframe.SimplifiedRenderingItem
import wireframe.forEachRenderItem
import util.DrawableUtils
import util.ViewUtils
import snapshot.DataResult

class BoundsOverlay(private val showIcons: Boolean) : DataResult()
{
    /**
     * Stroke at alpha 96 of 255, about 38 percent. It is used for the root window outline and also
     * for every item outline.
     */
    private val rootWindowPaint by lazy {
        Paint().apply {
            if (ThemeColors.isDarkMode)
            {
                color = Color.WHITE
                style = Paint.Style.STROKE
                alpha = 96
            } else
            {
                style = Paint.Style.STROKE;
                color = Color.BLACK
                alpha = 96

            }
        }
    }
    /**
     * Integer division makes this alpha 127, so non-root window outlines are darker than root
     * ones.
     */
    private val windowPaint by lazy {
        Paint().apply {
            if (ThemeColors.isDarkMode)
            {
                style = Paint.Style.STROKE
                color = Color.WHITE
                alpha = 255 / 2

            } else
            {
                style = Paint.Style.STROKE
                color = Color.BLACK
                alpha = 255 / 2
            }
        }
    }
    private val itemPaint by lazy {
        Paint().apply {
            color = Color.TRANSPARENT
            alpha = 255
            style = Paint.Style.FILL
        }
    }

    /**
     * Space views are reported on their own, and overlay targets go through the same check that
     * decides icons.
     */
    override fun createMatcher() = object : DataResult.ViewMatcher
    {
        override fun isSpace(view: View) = view is Space
        override fun isOverlayTarget(view: View) = this@BoundsOverlay.isOverlayTarget(view)
    }

    override fun drawOverlay(bitmap: Bitmap, canvas: Canvas, isRootWindow: Boolean, simplifiedRenderingItems: List<SimplifiedRenderingItem>)
    {

        // The window outline is drawn before the items so that item strokes land on top of it.
        canvas.drawRect(simplifiedRenderingItems.t0().renderItem().bounds(),
            if (isRootWindow) rootWindowPaint else windowPaint)
        simplifiedRenderingItems.forEachRenderItem { renderItem, _, _ ->
            canvas.drawRect(renderItem.bounds(), rootWindowPaint)
            canvas.drawRect(renderItem.bounds(), itemPaint)
            if (showIcons && isOverlayTarget(renderItem.view()))
            {
                val rect = Rect()
                // This centres an iconSize square inside the item bounds. For example, bounds
                // 0,0,100,60 with size 24 give rect 38,18,62,42.
                Gravity.apply(
                    Gravity.CENTER, ThemeColors.iconSize().toInt(),
                    ThemeColors.iconSize().toInt(),
                    renderItem.bounds(), rect
                )
                // When iconFor returns null, no icon is drawn. The tint is white in both themes.
                ViewUtils.iconFor(renderItem.view())?.apply {
                    bounds = rect
                    DrawableUtils.tint(this, Color.WHITE)
                    draw(canvas)
                }

            }
        }

    }


    // Views that get an icon drawn centered over their bounds
    private fun isOverlayTarget(view: View) = try
    {
        // Any Throwable from these checks yields false. A failing check then costs that view its
        // icon instead of aborting the overlay.
        view is WebView ||
                view is Button ||
                view is TextView ||
                view is ImageView ||
                view is EditText ||
                view is Switch ||
                view is DatePicker ||
                view is TimePicker ||
                view is ProgressBar ||

                view is VideoView ||
                view is TextureView ||
                view is SurfaceView ||
                view is CalendarView ||
                view is RatingBar ||
                view is ImageButton ||
                view is Spinner ||
                view is WebView ||

                ViewUtils.isCustomWidget(view) ||
                ViewUtils.isLibraryWidget(view) ||
                ViewUtils.isEmbeddedView(view) ||
                ViewUtils.isMediaWidget(view) ||
                ViewUtils.isInputWidget(view)
    } catch (t: Throwable) {
        false
    }
}
