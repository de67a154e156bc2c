/*
 * Draws an image span centred vertically between the line's top and bottom rather than sitting on
 * the baseline. It does this by translating the canvas before drawing the drawable.
 */
package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

internal class CenteredImageSpan(context: Context, tempBitmap: Bitmap) : ImageSpan(context, tempBitmap) {
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = drawable
        canvas.save()

        // Center the image vertically by calculating the offset
        val transY = ((bottom - top - drawable.bounds.bottom) / 2 + top).toFloat()
        // For example, top 0, bottom 60 and a 40-pixel drawable give transY 10. Integer division
        // drops any half pixel.
        canvas.translate(x, transY)
        drawable.draw(canvas)
        canvas.restore()
    }
}
