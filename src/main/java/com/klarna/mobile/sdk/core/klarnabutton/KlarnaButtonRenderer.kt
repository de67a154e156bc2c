/*
 * Renders a button by pushing values from abstract hooks into Android views. Subclasses supply the
 * container, the text view, an optional image view, and the background, label text, drawable, tint
 * and text color. render applies them in the order background, text, image. Theme, shape and label
 * are mutable fields with plain setters, and changing them does not redraw, so callers must call
 * render again. createStyledText lets subclasses build label text with one span over the whole
 * string.
 */
package com.klarna.mobile.sdk.core.klarnabutton

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.klarna.mobile.sdk.api.button.KlarnaButtonLabel
import com.klarna.mobile.sdk.api.button.KlarnaButtonShape
import com.klarna.mobile.sdk.api.button.KlarnaButtonTheme
import com.klarna.mobile.sdk.core.di.SdkComponent
import com.klarna.mobile.sdk.core.ui.CustomTypefaceSpan
import com.klarna.mobile.sdk.core.util.WeakReferenceDelegate

internal abstract class KlarnaButtonRenderer(buttonTheme: KlarnaButtonTheme,
                                             buttonShape: KlarnaButtonShape,
                                             buttonLabel: KlarnaButtonLabel,
                                             parentComponent: SdkComponent?) : SdkComponent {

    private var theme: KlarnaButtonTheme = buttonTheme
    private var shape: KlarnaButtonShape = buttonShape
    private var label: KlarnaButtonLabel = buttonLabel
    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    abstract fun getLabelText2(): SpannableString
    abstract fun getImageDrawable(): Drawable?
    abstract fun getTextView(): AppCompatTextView
    abstract fun getImageView(): AppCompatImageView?
    abstract fun createBackground(): Drawable?
    abstract fun getContainer(): ViewGroup?
    abstract fun getImageTint(): Int?
    abstract fun getTextColor(): Int?

    fun getLabel(): KlarnaButtonLabel {
        return this.label
    }

    fun setLabel(buttonLabel: KlarnaButtonLabel) {
        this.label = buttonLabel
    }

    fun getShape(): KlarnaButtonShape {
        return this.shape
    }

    fun setShape(shape: KlarnaButtonShape) {
        this.shape = shape
    }

    fun getTheme(): KlarnaButtonTheme {
        return this.theme
    }

    fun setTheme(theme: KlarnaButtonTheme) {
        this.theme = theme
    }

    open fun render() {
        applyBackground()
        applyText()
        applyImage()
    }

    private fun applyBackground() {
        val container = getContainer()
        // A null container skips this step; a null result from createBackground clears any
        // existing background.
        container?.background = createBackground()
    }

    private fun applyText() {
        val textView = getTextView()
        textView.text = getLabelText2()
        // When getTextColor returns null, the text view keeps whatever color it already had.
        getTextColor()?.let { textColor -> textView.setTextColor(textColor) }
    }


    private fun applyImage() {
        val imageView = getImageView()
        imageView?.setImageDrawable(getImageDrawable())
        // setColorFilter replaces any earlier filter on the view; when getImageView returns null,
        // both the drawable and tint steps do nothing.
        getImageTint()?.let { tint -> imageView?.setColorFilter(tint) }
    }


    fun createStyledText(content: String, typeface: Typeface?): SpannableString {
        val spannable = SpannableString(content)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the span; for
        // an empty string the span runs from 0 to 0.
        spannable.setSpan(CustomTypefaceSpan(typeface), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

}
