/*
 * Builds a paint that fills shapes with a repeated square tile: a background colour with a
 * drawable overlay drawn on top in a foreground colour. Both colours come from the theme. When a
 * tint is given, each colour is blended with the tint, using factor 0.1 for the background and 0.5
 * for the foreground. The tile is rendered into a bitmap once, in the constructor, and wrapped in
 * a shader that repeats it.
 */
package app.tiles

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Shader
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.common.AppContextHolder
import app.common.ColorBlender
import app.sensor.DensityUtils
import app.theme.ThemeColors
import com.smartlook.sdk.smartlook.R

internal class PatternTilePaint(tileSize: Float, @ColorInt tint: Int?) : Paint() {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        fillPaint.style = Paint.Style.FILL

        // A null tint leaves both theme colours unblended.
        val backgroundColor = tint?.let {
            ColorBlender.instance.blend(
                it,
                ThemeColors.patternBackground(),
                BACKGROUND_BLEND_FACTOR
            )
        } ?: ThemeColors.patternBackground()
        val foregroundColor = tint?.let {
            ColorBlender.instance.blend(it, ThemeColors.patternForeground(), FOREGROUND_BLEND_FACTOR)
        } ?: ThemeColors.patternForeground()

        this.isAntiAlias = true
        // The tile bitmap is repeated in both directions to cover the whole area.
        this.shader = BitmapShader(
            createTileBitmap(
                DensityUtils.instance.dpToPx(tileSize).toInt(),
                backgroundColor,
                foregroundColor
            ),
            Shader.TileMode.REPEAT,
            Shader.TileMode.REPEAT
        )
    }

    /**
     * size is the tile edge in pixels, after tileSize in dp has been converted and truncated. For
     * example, at 2.5 px per dp a 10 dp tile becomes 25 px.
     */
    private fun createTileBitmap(size: Int, backgroundColor: Int, foregroundColor: Int): Bitmap {
        val bounds = Rect(0, 0, size, size)

        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)

        val overlayDrawable =
            ContextCompat.getDrawable(AppContextHolder.instance.context(), R.drawable.smartlook_pattern_sensitive_overlay)

        // SRC_ATOP paints the foreground colour only where the overlay has pixels, so the overlay
        // keeps its shape but takes the new colour.
        overlayDrawable?.setColorFilter(foregroundColor, PorterDuff.Mode.SRC_ATOP)
        overlayDrawable?.bounds = bounds

        val tileCanvas = Canvas(bitmap)
        isAntiAlias = true

        fillPaint.color = backgroundColor
        // The background fills the whole tile first, so the overlay drawn next sits on top of it.
        tileCanvas.drawRect(bounds, fillPaint)

        overlayDrawable?.draw(tileCanvas)

        return bitmap
    }

    companion object {
        /**
         * These are the blend factors passed to ColorBlender for the background and foreground
         * colours.
         */
        private const val BACKGROUND_BLEND_FACTOR = 0.1f
        private const val FOREGROUND_BLEND_FACTOR = 0.5f
    }
}
