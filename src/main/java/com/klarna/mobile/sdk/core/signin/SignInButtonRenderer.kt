/*
 * Builds and drives a sign-in button inside a host ConstraintLayout. On construction it adds a
 * logo, a progress spinner and a single-line label to that layout, groups the logo and label, and
 * centers all three with constraints. It also wires a touch listener that swaps between pressed
 * and normal colors. Colors, drawables and typeface come from a SignInButtonStyle that getStyle()
 * looks up from the current context, theme and shape each time it is called. As an Observer of
 * SignInControllerState it switches between the label group and the spinner, and measureMinWidth
 * and measureMinHeight size the button from the smallest auto-size text.
 */
package com.klarna.mobile.sdk.core.signin

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import com.klarna.mobile.R
import com.klarna.mobile.sdk.api.button.KlarnaButtonLabel
import com.klarna.mobile.sdk.api.button.KlarnaButtonShape
import com.klarna.mobile.sdk.api.button.KlarnaButtonTheme
import com.klarna.mobile.sdk.api.signin.KlarnaSignInError
import com.klarna.mobile.sdk.core.di.SdkComponent
import com.klarna.mobile.sdk.core.di.createAnalyticsEvent
import com.klarna.mobile.sdk.core.di.sendAnalyticsEvent
import com.klarna.mobile.sdk.core.klarnabutton.KlarnaButtonRenderer
import com.klarna.mobile.sdk.core.ui.BoundedImageView
import com.klarna.mobile.sdk.core.util.WeakReferenceDelegate

internal class SignInButtonRenderer(
    buttonView: ConstraintLayout,
    buttonTheme: KlarnaButtonTheme,
    buttonShape: KlarnaButtonShape,
    buttonLabel: KlarnaButtonLabel,
    parentComponent: SdkComponent?,
) : KlarnaButtonRenderer(
    buttonTheme,
    buttonShape,
    buttonLabel,
    parentComponent
), Observer<SignInControllerState> {

    /**
     * Read through WeakReferenceDelegate and typed nullable, so every use below goes through ?.
     * and the work is skipped when it yields null.
     */
    override val buttonView: ConstraintLayout? by WeakReferenceDelegate(buttonView)

    /**
     * Starts INVISIBLE, so isLoadingVisible is false at first and an initial Idle state changes
     * nothing; internal so the left-aligned sizing class and tests can reach it.
     */
    internal val loadingView = ProgressBar(buttonView.context).apply {
        id = R.id.sign_in_loading_klarna_inapp_sdk
        isClickable = false
        isIndeterminate = true
        visibility = View.INVISIBLE
    }

    /**
     * Auto-sizes uniformly from 12sp to 16sp in 1sp steps; the 12sp floor is the size the
     * minimum-size measurements use.
     */
    private val labelView: AppCompatTextView = AppCompatTextView(buttonView.context).apply {
        id = R.id.sign_in_text_klarna_inapp_sdk
        maxLines = 1
        gravity = Gravity.CENTER
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
        freezesText = true
        isClickable = false
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 12, 16, 1, TypedValue.COMPLEX_UNIT_SP)
    }

    /**
     * Min and max bounds come from dimension resources, and adjustViewBounds keeps the drawable's
     * aspect ratio within them.
     */
    private val logoView: AppCompatImageView = BoundedImageView(buttonView.context).apply {
        id = R.id.sign_in_logo_klarna_inapp_sdk
        isClickable = false
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        this.adjustViewBounds = true
        this.minimumWidth = resources.getDimensionPixelSize(R.dimen.sign_in_logo_min_width_klarna_inapp_sdk)
        this.minimumHeight = resources.getDimensionPixelSize(R.dimen.sign_in_logo_min_height_klarna_inapp_sdk)
        this.maxWidth = resources.getDimensionPixelSize(R.dimen.sign_in_logo_max_width_klarna_inapp_sdk)
        this.maxHeight = resources.getDimensionPixelSize(R.dimen.sign_in_logo_max_height_klarna_inapp_sdk)
    }

    /**
     * Referencing both label and logo lets showLoading and showLabel hide or show the pair with
     * one visibility change; it reads their ids, so labelView and logoView must stay declared
     * above this property.
     */
    private val viewGroup: Group = Group(buttonView.context).apply {
        this.id = ViewCompat.generateViewId()
        this.referencedIds = intArrayOf(getTextView().id, getImageView().id)
    }

    /**
     * Assigning the same string is a no-op; a new string rebuilds labelSpan with the current
     * style's typeface.
     */
    internal var labelText: String = buttonView.resources.getString(R.string.sign_in_text_default_klarna_inapp_sdk)
        set(value) {
            if (field != value) {
                field = value
                labelSpan = createStyledText(value, getTypeface())
            }
        }

    /**
     * Built from the default string resource; getTypeface() goes through getStyle(), so
     * buttonView, theme and shape must already be available at this point.
     */
    private var labelSpan: SpannableString = createStyledText(labelText, getTypeface())

    /**
     * One value serves as the layout padding on all four sides and as the spacing in the label and
     * logo sizing math.
     */
    private val padding = buttonView.resources.getDimensionPixelSize(R.dimen.sign_in_padding_klarna_inapp_sdk)

    /**
     * Runs after the property initializers above, so every view and padding exists when
     * setupLayout adds them.
     */
    init {
        setupLayout()
    }

    /**
     * Any Throwable from rendering is caught and not rethrown; the spinner tint is applied only if
     * the base render finished.
     */
    override fun render() {
        try {
            super.render()
            // Apply tint to loading view
            applyLoadingTint()
        } catch (e: Throwable) {
            val signInError = KlarnaSignInError(
                "KlarnaSignInErrorRenderButtonFailed",
                "Failed to render Klarna Sign-in Button.",
                true,
                analyticsManager?.getSessionId()
            )
            // The error reaches the event handler only when klarnaComponent is present, while the
            // analytics event below is sent either way.
            klarnaComponent?.let { component ->
                component.eventHandler?.onError(component, signInError)
            }
            sendAnalyticsEvent(
                createAnalyticsEvent(
                    "signInRenderButtonExceptionError",
                    "Failed to render Klarna Sign-in Button. Error: Caught exception with message: ${e.message}"
                )
            )
        }
    }

    /**
     * Switches only when the shown state disagrees with the new one, so repeated states don't
     * toggle anything; a null value matches neither branch and leaves the view as it is. Example:
     * Idle arriving while the spinner is visible calls showLabel.
     */
    override fun onChanged(value: SignInControllerState?) {
        when {
            value?.isLoadingState() == true && !isLoadingVisible -> showLoading()
            value?.isLoadingState() == false && isLoadingVisible -> showLabel()
            else -> {
                // Already in correct state
            }
        }
    }

    /**
     * Both label modes return the same span; the when stays exhaustive over the enum.
     */
    override fun getLabelText(): SpannableString = when (labelMode) {
        KlarnaButtonLabel.KLARNA_PRODUCT -> labelSpan
        KlarnaButtonLabel.KLARNA -> labelSpan
    }

    override fun getTextView(): AppCompatTextView = labelView

    /**
     * Each style getter resolves the style again, passing a null context through when the layout
     * is gone.
     */
    override fun getTextColor(): Int? = getStyle().getTextColor(buttonView?.context)

    override fun getImageView(): AppCompatImageView = logoView

    override fun getImageDrawable(): Drawable? = getStyle().getLogoDrawable(buttonView?.context)

    override fun getImageTint(): Int? = getStyle().getLogoColor(buttonView?.context)

    override fun createBackground(): Drawable? = getStyle().getBackgroundDrawable(buttonView?.context)

    /**
     * Derived from the spinner's visibility rather than a separate flag, so that visibility is the
     * only record of which state is shown.
     */
    private val isLoadingVisible: Boolean
        get() = loadingView.visibility == View.VISIBLE

    override fun getTypeface(): Typeface = getStyle().typeface

    private fun getStyle(): SignInButtonStyle = SignInButtonStyle.styleFor(buttonView?.context, theme, shape)

    override fun getPressedTextColor(): Int? = getStyle().getTextPressedColor(buttonView?.context)

    override fun getPressedIconColor(): Int? = getStyle().getLogoPressedColor(buttonView?.context)

    /**
     * With no tint color the spinner keeps whatever tint it already has.
     */
    private fun applyLoadingTint() {
        getLoadingTintColor()?.let { loadingTintColor ->
            loadingView.indeterminateTintList = ColorStateList.valueOf(loadingTintColor)
        }
    }

    /**
     * Uses the label's current text size, not the auto-size minimum, because this width positions
     * the logo next to the text as it is drawn.
     */
    private fun measureLabelWidth(textView: TextView): Int {
        val text = getLabelText().toString()
        return measureTextWidth(textView, text, textSize = textView.textSize)
    }

    /**
     * Each child is added only when indexOfChild reports it absent, so running this again does not
     * duplicate views.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupLayout() {
        buttonView?.let { layout ->
            layout.outlineProvider = ViewOutlineProvider.BACKGROUND
            layout.setPadding(padding, padding, padding, padding)

            if (layout.indexOfChild(getImageView()) == -1) {
                val imageParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                )
                layout.addView(getImageView(), imageParams)
            }
            if (layout.indexOfChild(loadingView) == -1) {
                val loadingParams = ConstraintLayout.LayoutParams(
                    layout.resources.getDimensionPixelSize(R.dimen.sign_in_loading_width_klarna_inapp_sdk),
                    layout.resources.getDimensionPixelSize(R.dimen.sign_in_loading_height_klarna_inapp_sdk),
                )
                layout.addView(loadingView, loadingParams)
            }
            if (layout.indexOfChild(getTextView()) == -1) {
                // A height of 0 in ConstraintLayout means match constraints, so the label's height
                // follows the top and bottom constraints set in arrangeViewsCenterAligned.
                val textParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    0
                )
                layout.addView(getTextView(), textParams)
            }
            if (layout.indexOfChild(viewGroup) == -1) {
                layout.addView(viewGroup)
            }
            // Arrange views with center alignment
            arrangeViewsCenterAligned()

            // Returns false so the event is not consumed and the layout's own click handling still
            // runs; events other than DOWN, UP and CANCEL leave the colors as they are.
            layout.setOnTouchListener { view, motionEvent ->
                when (motionEvent.action) {
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> { // revert theme state
                        getTextColor()?.let { getTextView().setTextColor(it) }
                        getImageTint()?.let { getImageView().setColorFilter(it) }
                    }
                    MotionEvent.ACTION_DOWN -> { // press state
                        getPressedTextColor()?.let { getTextView().setTextColor(it) }
                        getPressedIconColor()?.let { getImageView().setColorFilter(it) }
                    }
                }
                false
            }
        }
    }

    private fun showLoading() {
        // INVISIBLE rather than GONE keeps the logo and label in the layout, so the centered
        // spinner replaces them without the button reflowing.
        viewGroup.visibility = View.INVISIBLE
        loadingView.visibility = View.VISIBLE
    }

    private fun showLabel() {
        viewGroup.visibility = View.VISIBLE
        loadingView.visibility = View.INVISIBLE
    }

    /**
     * All three views are constrained to every side of the parent, so they stack at the center,
     * and the sizing lambda then offsets them. Example: logo 40px wide, padding 12px, label 100px:
     * the label gets 52px of left padding, which moves its text 26px right of center, and the logo
     * gets a 112px right margin, which moves it 56px left. That leaves exactly 12px between logo
     * and text, and the spinner takes the logo's 40px size at the center.
     */
    private fun arrangeViewsCenterAligned() {
        // Set loading view size match image view size
        val setViewSizes: () -> Unit = {
            loadingView.layoutParams =
                (loadingView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = getImageView().width
                    height = getImageView().height
                }
            // padding in center alignment is icon width + padding
            val labelPadding = getImageView().width + padding
            // Set label padding to keep label in center while loading
            getTextView().setPadding(labelPadding, 0, 0, 0)
            getImageView().layoutParams =
                (getImageView().layoutParams as ConstraintLayout.LayoutParams).apply {
                    // right margin in center alignment is label width + padding
                    rightMargin = measureLabelWidth(getTextView()) + padding
                }
        }

        // Apply center alignment constraints
        val container = buttonView ?: return
        val constraintSet = ConstraintSet().apply {
            clone(container)
            // Center the image

            connect(getImageView().id, ConstraintLayout.LayoutParams.LEFT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.LEFT)
            connect(getImageView().id, ConstraintLayout.LayoutParams.RIGHT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.RIGHT)
            connect(getImageView().id, ConstraintLayout.LayoutParams.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.TOP)
            connect(getImageView().id, ConstraintLayout.LayoutParams.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.BOTTOM)

            // Center the text view
            connect(getTextView().id, ConstraintLayout.LayoutParams.LEFT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.LEFT)
            connect(getTextView().id, ConstraintLayout.LayoutParams.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.TOP)
            connect(getTextView().id, ConstraintLayout.LayoutParams.RIGHT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.RIGHT)
            connect(getTextView().id, ConstraintLayout.LayoutParams.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.BOTTOM)

            // Apply center alignment constraints to loading view
            connect(loadingView.getId(), ConstraintLayout.LayoutParams.LEFT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.LEFT)
            connect(loadingView.getId(), ConstraintLayout.LayoutParams.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.TOP)
            connect(loadingView.getId(), ConstraintLayout.LayoutParams.RIGHT, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.RIGHT)
            connect(loadingView.getId(), ConstraintLayout.LayoutParams.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.BOTTOM)
        }
        constraintSet.applyTo(container)

        // Recalculate view sizes whenever the container size changes
        container.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                // Only size changes re-run the sizing, because the layout-param changes it makes
                // trigger another layout pass at the same size.
                setViewSizes()
            }
        }
        TextViewCompat.setCompoundDrawablesRelative(getTextView(), getImageView().drawable, null, null, null)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun getLoadingTintColor(): Int? = getStyle().getLoadingColor(buttonView?.context)

    // Sizes the views for left alignment: loading view matches the logo, label is padded on both sides
    private class ArrangeViewsLeftAlignedSetViewSizes(private val renderer: SignInButtonRenderer) : () -> Unit {
        // Delegates to applyViewSizes so an instance can be passed wherever a () -> Unit is
        // expected.
        override fun invoke() {
            applyViewSizes()
        }

        // Unlike the centered variant, the label gets equal padding on both sides and the logo
        // gets no margin. Example: with a 40px logo and 12px padding, the text has 52px on each
        // side and stays centered.
        private fun applyViewSizes() {
            renderer.loadingView.layoutParams = (renderer.loadingView.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = renderer.getImageView().width
                height = renderer.getImageView().height
            }

            // padding on both sides in left alignment is icon width + padding
            val labelPadding = renderer.getImageView().width + renderer.padding
            renderer.getTextView().setPadding(labelPadding, 0, labelPadding, 0)
        }
    }

    /**
     * The when is exhaustive over the state types, so adding a new state must be classified here
     * before this compiles.
     */
    private fun SignInControllerState.isLoadingState() = when (this) {
        is SignInControllerState.Idle -> false
        is SignInControllerState.Auth -> true
        is SignInControllerState.TokenExchange -> true
    }

    /**
     * Sums outer padding, padding plus logo width, label width at the 12sp auto-size floor, and
     * outer padding. Example: padding 12, logo 40, label 80 gives 12 + 52 + 80 + 12 = 156; before
     * layout the logo width reads 0.
     */
    internal fun measureMinWidth(): Int {
        val labelTextWidth = measureMinLabelWidth(getTextView())
        val imageViewWidth = padding + getImageView().width
        return padding + imageViewWidth + labelTextWidth + padding
    }

    /**
     * Takes the larger of the label height at the minimum text size and the logo's minimum height,
     * then adds top and bottom padding. Example: label 14, logo 24 and padding 12 give 48.
     */
    internal fun measureMinHeight(): Int {
        return padding + measureMinLabelHeight(getTextView()).coerceAtLeast(getImageView().minimumHeight) + padding
    }

    private fun measureMinLabelHeight(textView: TextView): Int {
        val text = getLabelText().toString()
        return measureTextHeight(textView, text, TextViewCompat.getAutoSizeMinTextSize(textView).toFloat())
    }

    private fun measureMinLabelWidth(textView: TextView): Int {
        val text = getLabelText().toString()
        return measureTextWidth(textView, text, TextViewCompat.getAutoSizeMinTextSize(textView).toFloat())
    }

    private fun measureTextHeight(textView: TextView, text: String, textSize: Float): Int {
        // Copies the label's paint so changing the size here leaves the drawn label untouched.
        val paint = Paint(textView.paint).apply {
            this.textSize = textSize
        }
        val bounds = Rect()
        // getTextBounds gives the tight box around the glyphs, which can be shorter than the text
        // view's line height.
        paint.getTextBounds(text, 0, text.length, bounds)
        return bounds.height()
    }

    private fun measureTextWidth(textView: TextView, text: String, textSize: Float): Int {
        val paint = Paint(textView.paint).apply {
            this.textSize = textSize
        }
        // measureText returns the advance width as a float, and the fraction is truncated.
        return paint.measureText(text).toInt()
    }

    companion object
}
