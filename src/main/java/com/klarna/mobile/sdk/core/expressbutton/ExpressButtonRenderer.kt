/*
 * Sets up the Klarna express checkout button inside a LinearLayout the caller owns, and supplies
 * its background, label, text colour and text view through the KlarnaButtonRenderer hooks it
 * overrides. The layout is read through a weak delegate, so every hook goes through a nullable
 * view and yields null once the view is gone. Each hook resolves an ExpressButtonStyle from the
 * current theme and shape instead of caching one. The label strings are styled lazily with the
 * headline and text fonts. render reports success to analytics, or on any Throwable tells the
 * merchant's event handler and sends an error event instead of rethrowing.
 */
package com.klarna.mobile.sdk.core.expressbutton

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.klarna.mobile.R
import com.klarna.mobile.sdk.api.KlarnaEventHandler
import com.klarna.mobile.sdk.api.button.KlarnaButtonLabel
import com.klarna.mobile.sdk.api.button.KlarnaButtonShape
import com.klarna.mobile.sdk.api.button.KlarnaButtonTheme
import com.klarna.mobile.sdk.api.expressbutton.KlarnaExpressButtonError
import com.klarna.mobile.sdk.core.analytics.Analytics
import com.klarna.mobile.sdk.core.analytics.model.payload.general.MerchantCallbackCalledPayload
import com.klarna.mobile.sdk.core.di.SdkComponent
import com.klarna.mobile.sdk.core.di.analyticsEvent
import com.klarna.mobile.sdk.core.di.errorEvent
import com.klarna.mobile.sdk.core.di.sendEvent
import com.klarna.mobile.sdk.core.klarnabutton.KlarnaButtonRenderer
import com.klarna.mobile.sdk.core.util.WeakReferenceDelegate

/**
 * Defines the button behavior.
 * @param buttonView The container [LinearLayout] for the button.
 * @param buttonTheme Defines the theme of the button, meaning the coloring.
 * @param buttonShape Defines the button shape.
 * @param buttonLabel Defines the button label tag line.
 */
internal class ExpressButtonRenderer(
    buttonView: LinearLayout,
    buttonTheme: KlarnaButtonTheme,
    buttonShape: KlarnaButtonShape,
    buttonLabel: KlarnaButtonLabel,
    parentComponent: SdkComponent?
) : KlarnaButtonRenderer(
    buttonTheme,
    buttonShape,
    buttonLabel,
    parentComponent
) {
    /**
     * The layout is held through WeakReferenceDelegate, which is why every later use reaches it
     * with ?. and tolerates null.
     */
    private val buttonViewDelegate = WeakReferenceDelegate<LinearLayout>(buttonView)
    override val buttonView: LinearLayout? by buttonViewDelegate

    /**
     * Stays null, and getImageDrawable returns null too, so this button shows text only.
     */
    override var imageView: AppCompatImageView? = null

    // Labels text fields
    private val labelView: AppCompatTextView =
        AppCompatTextView(buttonView.context).apply {
            id = R.id.keb_text_klarna_inapp_sdk
            maxLines = 1
            gravity = Gravity.CENTER
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            // Keeps the label text when the view's state is saved and restored.
            freezesText = true
            isClickable = false
            // Shrinks the text in 1sp steps from 16sp down to 12sp so it fits the single line set
            // by maxLines.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 12, 16, 1, TypedValue.COMPLEX_UNIT_SP)
        }

    /**
     * Styled once, on first use, with the headline typeface resolved at that moment; later theme
     * or dark mode changes do not restyle it.
     */
    private val klarnaLabelText: SpannableString by lazy {
        // Klarna logo
        val klarnaAppTextLogo = buttonView.context.getString(R.string.klarna_logo_klarna_inapp_sdk)
        klarnaAppTextLogo.createStyledText(headlineTypeface)
    }

    /**
     * Styled once, like klarnaLabelText, but with the body text typeface.
     */
    private val expressCheckoutLabelText: SpannableString by lazy {
        val payNowLabel =
            buttonView.resources.getString(R.string.express_checkout_klarna_inapp_sdk)
        payNowLabel.createStyledText(textTypeface)
    }

    /**
     * Must stay below labelView's declaration: initializers run in order, and applyLayoutStyle
     * adds that view, which would not exist yet if this block came first.
     */
    init {
        applyLayoutStyle()
    }

    /**
     * Does nothing if the layout has already been collected.
     */
    private fun applyLayoutStyle() {
        buttonView?.apply {
            outlineProvider = ViewOutlineProvider.BACKGROUND
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            minimumHeight = resources.getDimensionPixelSize(R.dimen.keb_min_height_klarna_inapp_sdk)
            minimumWidth = resources.getDimensionPixelSize(R.dimen.keb_min_width_klarna_inapp_sdk)
            resources.getDimensionPixelSize(R.dimen.keb_padding_klarna_inapp_sdk).let {
                setPadding(it, it, it, it)
            }
            // The label is added only when it is not already a child, so calling this again does
            // not add it twice.
            if (indexOfChild(getTextView()) == -1) {
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                addView(getTextView(), params)
            }
        }
    }

    /**
     * Resolved again on each call, so an AUTO theme follows the current dark mode setting.
     */
    override fun createBackground(): Drawable? {
        return resolveStyle().resolveBackground(buttonView?.context)
    }

    override fun getLabelText(): SpannableString {
        return when (label) {
            // Builds the logo text, a space, then the express checkout text, and each part keeps
            // its own typeface span.
            KlarnaButtonLabel.KLARNA_PRODUCT -> SpannableString(
                SpannableStringBuilder().apply {
                    append(klarnaLabelText)
                    append(" ")
                    append(expressCheckoutLabelText)
                }
            )

            // Only the logo text, with no tag line.
            KlarnaButtonLabel.KLARNA -> klarnaLabelText
        }
    }

    override fun getImageDrawable(): Drawable? {
        return null
    }

    override fun getImageTint(): Int? {
        return null
    }

    override fun getTextColor(): Int? {
        return resolveStyle().resolveForegroundColor(buttonView?.context)
    }

    override fun getTextView(): AppCompatTextView = labelView

    /**
     * Failures from super.render or from sending the success event are caught here and never
     * rethrown. The error carries the session id, or null when there is no analytics manager.
     */
    override fun render() {
        try {
            super.render()
            sendEvent(analyticsEvent(Analytics.Event.KEB_RENDER_SUCCESS))
        } catch (e: Throwable) {
            // Error handling.
            val klarnaExpressButtonError = KlarnaExpressButtonError(
                "KlarnaExpressButtonErrorRender",
                "Failed to render Klarna Express Button.",
                true,
                analyticsManager?.getSessionId()
            )
            // The merchant is told only when both a component and its event handler exist, and the
            // callback analytics event is sent only after onError returns.
            klarnaComponent?.let { component ->
                component.eventHandler?.let { eventHandler ->
                    eventHandler.onError(component, klarnaExpressButtonError)
                    parentComponent?.sendEvent(
                        analyticsEvent(Analytics.Event.MERCHANT_CALLBACK_CALLED)
                            .addPayload(
                                MerchantCallbackCalledPayload.create(
                                    KlarnaEventHandler::class.java,
                                    "onError",
                                    klarnaExpressButtonError.name
                                )
                            )
                    )
                }
            }
            // Sent on every failure, whether or not a handler was found, and joins the fixed
            // message with the exception's message.
            sendEvent(
                errorEvent(
                    method = "kebErrorRender",
                    errorMessage = "${klarnaExpressButtonError.message} Error: ${e.message}"
                )
            )
        }
    }

    /**
     * Getters with no caching: each read resolves the style and the font again, and returns null
     * when the view is gone.
     */
    private val headlineTypeface: Typeface?
        get() = resolveStyle().resolveHeadlineFont(buttonView?.context)

    private val textTypeface: Typeface?
        get() = resolveStyle().resolveTextFont(buttonView?.context)

    /**
     * Called by every hook, so AUTO checks dark mode again each time.
     */
    private fun resolveStyle(): ExpressButtonStyle {
        return ExpressButtonStyle.resolve(buttonView?.context, theme, shape)
    }

    companion object
}
