package com.klarna.mobile.sdk.api.signin

import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.klarna.mobile.R
import com.klarna.mobile.sdk.api.KlarnaEnvironment
import com.klarna.mobile.sdk.api.KlarnaEventHandler
import com.klarna.mobile.sdk.api.KlarnaLoggingLevel
import com.klarna.mobile.sdk.api.KlarnaProduct
import com.klarna.mobile.sdk.api.KlarnaProductEvent
import com.klarna.mobile.sdk.api.KlarnaRegion
import com.klarna.mobile.sdk.api.KlarnaResourceEndpoint
import com.klarna.mobile.sdk.api.KlarnaTheme
import com.klarna.mobile.sdk.api.button.KlarnaButtonLabel
import com.klarna.mobile.sdk.api.button.KlarnaButtonShape
import com.klarna.mobile.sdk.api.button.KlarnaButtonTheme
import com.klarna.mobile.sdk.api.component.isSdkUnavailable
import com.klarna.mobile.sdk.api.component.propagateEnvironment
import com.klarna.mobile.sdk.api.component.propagateEventHandler
import com.klarna.mobile.sdk.api.component.propagateRegion
import com.klarna.mobile.sdk.api.component.propagateResourceEndpoint
import com.klarna.mobile.sdk.api.component.propagateReturnUrl
import com.klarna.mobile.sdk.api.component.propagateTheme
import com.klarna.mobile.sdk.api.component.reportError
import com.klarna.mobile.sdk.api.component.KlarnaComponent
import com.klarna.mobile.sdk.core.Integration
import com.klarna.mobile.sdk.core.analytics.Analytics
import com.klarna.mobile.sdk.core.analytics.extensions.createAnalyticsEvent
import com.klarna.mobile.sdk.core.analytics.model.payload.signin.SignInButtonPayload
import com.klarna.mobile.sdk.core.analytics.model.payload.signin.SignInPayload
import com.klarna.mobile.sdk.core.di.SdkComponent
import com.klarna.mobile.sdk.core.di.sendAnalyticsEvent
import com.klarna.mobile.sdk.core.log.ConsoleLoggerModifier
import com.klarna.mobile.sdk.core.log.Logger
import com.klarna.mobile.sdk.core.log.logError
import com.klarna.mobile.sdk.core.signin.SignInButtonRenderer
import com.klarna.mobile.sdk.core.signin.SignInController
import com.klarna.mobile.sdk.core.signin.SignInSessionData
import com.klarna.mobile.sdk.core.util.platform.SingleClickListener
import com.klarna.mobile.sdk.core.util.platform.getEnvironmentAttr
import com.klarna.mobile.sdk.core.util.platform.getLoggingLevelAttr
import com.klarna.mobile.sdk.core.util.platform.getRegionAttr
import com.klarna.mobile.sdk.core.util.platform.getResourceEndpointAttr
import com.klarna.mobile.sdk.core.util.platform.getStringAttr
import com.klarna.mobile.sdk.core.util.platform.getStringValue
import com.klarna.mobile.sdk.core.util.platform.getThemeAttr
import com.klarna.mobile.sdk.core.util.platform.measureView
import com.klarna.mobile.sdk.core.util.platform.setSingleClickListener

/**
 * Represents a Sign In With Klarna button that can be placed in any layout view.
 *
 * [KlarnaSignInButton] is a [androidx.constraintlayout.widget.ConstraintLayout] that can be configured in your XML layout
 * file or programmatically.
 * */
open class KlarnaSignInButton(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    clientId: String? = null,
    scope: String? = null,
    market: String? = null,
    locale: String? = null,
    eventHandler: KlarnaEventHandler? = null,
    environment: KlarnaEnvironment? = null,
    region: KlarnaRegion? = null,
    theme: KlarnaTheme? = null,
    resourceEndpoint: KlarnaResourceEndpoint? = null,
    returnURL: String? = null,
    loggingLevel: KlarnaLoggingLevel? = null
) : ConstraintLayout(context, attrs, defStyleAttr), KlarnaComponent {

    /**
     * Android inflates views through these Java-visible constructors. They pass null for all the
     * extra settings, so XML attributes or defaults apply.
     */
    constructor(context: Context) : this(context, null, 0, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, null)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, null)

    /**
     * Each key must stay unique within the saved Bundle, since save and restore look values up by
     * these names.
     */
    companion object {
        // Saved instance state keys
        private const val KEY_SIGN_IN_SUPER_STATE = "KEY_SIGN_IN_SUPER_STATE"
        private const val KEY_SIGN_IN_CLIENT_ID = "KEY_SIGN_IN_CLIENT_ID"
        private const val KEY_SIGN_IN_SCOPE = "KEY_SIGN_IN_SCOPE"
        private const val KEY_SIGN_IN_MARKET = "KEY_SIGN_IN_MARKET"
        private const val KEY_SIGN_IN_LOCALE = "KEY_SIGN_IN_LOCALE"
        private const val KEY_SIGN_IN_BUTTON_THEME = "KEY_SIGN_IN_BUTTON_THEME"
        private const val KEY_SIGN_IN_BUTTON_SHAPE = "KEY_SIGN_IN_BUTTON_SHAPE"
        private const val KEY_SIGN_IN_BUTTON_LABEL = "KEY_SIGN_IN_BUTTON_LABEL"
        private const val KEY_SIGN_IN_WIDTH = "KEY_SIGN_IN_WIDTH"
        private const val KEY_SIGN_IN_HEIGHT = "KEY_SIGN_IN_HEIGHT"
        private const val KEY_SIGN_IN_VISIBILITY = "KEY_SIGN_IN_VISIBILITY"
        private const val KEY_SIGN_IN_ENABLED = "KEY_SIGN_IN_ENABLED"
        private const val KEY_SIGN_IN_REGION = "KEY_SIGN_IN_REGION"
        private const val KEY_SIGN_IN_ENVIRONMENT = "KEY_SIGN_IN_ENVIRONMENT"
        private const val KEY_SIGN_IN_THEME = "KEY_SIGN_IN_THEME"
        private const val KEY_SIGN_IN_RESOURCE_ENDPOINT = "KEY_SIGN_IN_RESOURCE_ENDPOINT"
        private const val KEY_SIGN_IN_RETURN_URL = "KEY_SIGN_IN_RETURN_URL"
    }

    /**
     * The Klarna API client ID of the merchant.
     */
    var clientId: String? = null
        set(value) {
            // Equal values are skipped. Assignments made in init before the controller exists
            // never reach it, so they are pushed again after initialization.
            if (field != value) {
                field = value
                controller?.updateClientId(value, null)
            }
        }

    /**
     * The OIDC scope to use in this button.
     */
    var scope: String? = null
        set(value) {
            if (field != value) {
                field = value
                controller?.updateScope(value, null)
            }
        }

    /**
     * The market that this button is used from.
     */
    var market: String? = null
        set(value) {
            if (field != value) {
                field = value
                controller?.updateMarket(value, null)
            }
        }

    /**
     * The locale used internally in the button when displaying the label of the button.
     * These labels will then show as the label of the [KlarnaSignInButton].
     */
    var locale: String? = null
        set(value) {
            // The label is re-rendered only when the localized text differs. If the controller is
            // null or returns no text, the field still changes but nothing is rendered.
            if (field != value) {
                field = value
                controller?.localizeLabel(value)?.let { labelText ->
                    if (renderer?.labelText != labelText) {
                        renderer?.setLabelText(labelText)
                        renderer?.render()
                    }
                }
            }
        }

    /**
     * The set of [KlarnaProduct] associated with this component.
     * Implements [KlarnaComponent.products].
     */
    final override val products: Set<KlarnaProduct> = KlarnaProduct.KLARNA_SIGN_IN.toSet()

    /**
     * Event handler that allows to receive important [KlarnaProductEvent].
     * Implements [KlarnaComponent.eventHandler].
     */
    final override var eventHandler: KlarnaEventHandler? = null
        set(value) {
            // This is first assigned at the very start of init, while controller is still null.
            field = value
            controller.propagateEventHandler(value)
        }

    /**
     * The Klarna environment that this button is used in.
     */
    final override var environment: KlarnaEnvironment? = KlarnaEnvironment.default()
        set(value) {
            // There is no equality check, so every assignment propagates, including re-assigning
            // the same value from saved state.
            field = value
            // Propagate property through components.
            controller.propagateEnvironment(value)
        }

    /**
     * The region of this Klarna button.
     */
    final override var region: KlarnaRegion? = KlarnaRegion.default()
        set(value) {
            field = value
            // Propagate property through components.
            controller.propagateRegion(value)
        }

    /**
     * The theme of this Klarna button.
     */
    final override var theme: KlarnaTheme = KlarnaTheme.default()
        set(value) {
            field = value
            // Propagate property through components.
            controller.propagateTheme(value)
        }

    /**
     * The Klarna resource endpoint.
     */
    final override var resourceEndpoint: KlarnaResourceEndpoint = KlarnaResourceEndpoint.default()
        set(value) {
            field = value
            // Propagate property through components.
            controller.propagateResourceEndpoint(value)
        }

    /**
     * The URL used to return to the application.
     */
    final override var returnURL: String? = null
        set(value) {
            // Propagate property through components.
            controller.propagateReturnUrl(value)
            // Apply return url if provided value is valid.
            if (value != null && controller?.updateReturnUrl(value, null)?.not() != false) {
                // The value is stored only when it is null or the controller accepted it. While
                // the controller is still null, `null != false` holds, so a non-null URL is
                // dropped. The propagation above still runs either way.
                return
            }
            field = value
        }

    /**
     * The logging level of the SDK.
     */
    final override var loggingLevel: KlarnaLoggingLevel
        get() = Logger.loggingLevel
        set(value) = Logger.setLevel(value, ConsoleLoggerModifier.MERCHANT)

    /**
     * The label format of the Klarna button.
     * @see [KlarnaButtonLabel]
     */
    var buttonLabel: KlarnaButtonLabel
        get() = renderer?.label ?: KlarnaButtonLabel.KLARNA_PRODUCT
        set(value) {
            // When the SDK was unavailable, renderer is null. The write is then dropped, and the
            // getter keeps returning the default label.
            if (renderer?.label != value) {
                renderer?.setLabel(value)
                renderer?.render()
            }
        }

    /**
     * The shape format of the Klarna button.
     * @see [KlarnaButtonShape]
     */
    var buttonShape: KlarnaButtonShape
        get() = renderer?.shape ?: KlarnaButtonShape.ROUNDED_RECT
        set(value) {
            if (renderer?.shape != value) {
                renderer?.setShape(value)
                renderer?.render()
            }
        }

    /**
     * The visual theme format of the Klarna button.
     * @see [KlarnaButtonTheme]
     */
    var buttonTheme: KlarnaButtonTheme
        get() = renderer?.theme ?: KlarnaButtonTheme.KLARNA
        set(value) {
            if (renderer?.theme != value) {
                renderer?.setTheme(value)
                renderer?.render()
            }
        }

    // Internal state of the button
    internal var controller: SignInController? = null
    /**
     * Null when the SDK was unavailable at init. The button* getters then fall back to defaults
     * and onMeasure uses plain measurement.
     */
    private var renderer: SignInButtonRenderer? = null

    init {
        // Propagate event handler if set by merchant in the constructor of the component.
        // By passing it first through the property, we can keep in one place the logic of that assignment.
        this.eventHandler = eventHandler

        // Applies default inner id if merchant did not specify any.
        if (this.id == View.NO_ID) {
            // Android saves and restores view state only for views with an id, so without this
            // default the save and restore methods below would never run.
            this.id = R.id.klarna_sign_in_button_klarna_inapp_sdk
        }

        // XML attributes take precedence over the constructor values.
        this.clientId = getAttributeString(attrs, R.styleable.KlarnaSignInButton_KlarnaSignInButtonClientId) ?: clientId
        this.scope = getAttributeString(attrs, R.styleable.KlarnaSignInButton_KlarnaSignInButtonScope) ?: scope
        this.market = getAttributeString(attrs, R.styleable.KlarnaSignInButton_KlarnaSignInButtonMarket) ?: market

        // Initialize the controller.
        try {
            // Any failure while constructing leaves controller null. It is reported with
            // sdkDisabled false, unlike the disabled-SDK report below.
            controller = SignInController(this, context, Integration.SignInButton)
        } catch (e: Throwable) {
            reportSdkNotAvailable(null, sdkDisabled = false, action = "instantiate", error = e.message)
        }

        // Finish the initialization if the SDK is available
        if (controller.isSdkUnavailable) {
            // Report the [KlarnaComponentError] to merchant.
            reportSdkNotAvailable(controller, sdkDisabled = true, action = "instantiate")
        } else {
            // Initialize SignInButtonRenderer which will render the Klarna button UI, based on state changes.
            // Then observe it.
            renderer = SignInButtonRenderer(this, buttonTheme, buttonShape, buttonLabel, controller).also {
                // observeForever has no lifecycle owner, so this observer stays registered until
                // onDetachedFromWindow removes it.
                controller?.stateLiveData?.observeForever(it)
            }

            // Send button initialized analytics
            controller.sendAnalyticsEvent(
                createAnalyticsEvent(Analytics.Event.SIGN_IN_BUTTON_INITIALIZED).withPayload(SignInButtonPayload.createFromButton(this))
            )

            // Locale needs the controller to localize the label, so it is applied here.
            this.locale = getAttributeString(attrs, R.styleable.KlarnaSignInButton_KlarnaSignInButtonLocale) ?: locale

            // Apply attributes from XML layout file
            applyAttributes(attrs, environment, region, theme, resourceEndpoint, returnURL, loggingLevel)

            // Finish controller initialization.
            controller?.initialize()

            // Attach click listener to the button.
            setupClick()

            // Push the current values to the controller.
            controller?.updateClientId(this.clientId, null)
            // These pushes, with the clientId one above, repeat what the setters could not
            // deliver: the XML or constructor values were assigned while the controller was still
            // null.
            controller?.updateScope(this.scope, null)
            controller?.updateMarket(this.market, null)

            // Render the initial state of the button.
            renderer?.render()
        }
    }

    /**
     * Set a listener that manages sign in button click to open Sign In With Klarna flow.
     */
    private fun setupClick() {
        setSingleClickListener(
            SingleClickListener {
                // Session data is built at click time from the current property values, so later
                // property changes apply to the next click.
                val data = SignInSessionData.create(clientId, scope, market, locale, returnURL, controller?.analyticsManager?.funnelId)
                controller.sendAnalyticsEvent(createAnalyticsEvent(Analytics.Event.SIGN_IN_BUTTON_CLICKED).withPayload(SignInButtonPayload.createFromButton(this)).withPayload(SignInPayload.createFromSessionData(data, controller?.currentState)))
                // Analytics and the tap event are sent before any availability or validity check,
                // so they fire even when no flow starts.
                eventHandler?.onProductEvent(this, KlarnaProductEvent("KlarnaSignInUserTappedButton", products, emptyMap(), controller?.analyticsManager?.funnelId))

                // With a null controller a click does nothing beyond the events above.
                controller?.let { controller ->
                    // Report the [KlarnaComponentError] to merchant if the SDK is not ready.
                    if (controller.isSdkUnavailable) {
                        this.reportSdkNotAvailable(controller, sdkDisabled = true, action = "onClick")
                        return@SingleClickListener
                    }
                    // Check if session data is valid before starting the flow
                    if (controller.isSessionValid(sessionData = data)) {
                        controller.startSignIn(sessionData = data)
                    }
                }
            }
        )
    }

    private fun obtainAttributes(attrs: AttributeSet?): TypedArray {
        return context.obtainStyledAttributes(attrs, R.styleable.KlarnaSignInButton)
    }

    /**
     * Each call obtains and recycles its own TypedArray. The value is read before recycle, because
     * a recycled array must not be used.
     */
    private fun getAttributeString(attrs: AttributeSet?, resId: Int): String? {
        val array = obtainAttributes(attrs)
        val value = array.getStringValue(resId)
        array.recycle()
        return value
    }

    private fun applyAttributes(
        attrs: AttributeSet?,
        environment: KlarnaEnvironment?,
        region: KlarnaRegion?,
        theme: KlarnaTheme?,
        resourceEndpoint: KlarnaResourceEndpoint?,
        returnURL: String?,
        loggingLevel: KlarnaLoggingLevel?
    ) {
        // Only reached when the SDK is available. For each setting, XML wins, then the constructor
        // argument. If both are null, the property keeps its default.
        val array = obtainAttributes(attrs)
        // Basic configuration
        // If the respective property does not exist in the XML file, we fall back on the given value.
        (array.getEnvironmentAttr(R.styleable.KlarnaSignInButton_klarnaEnvironment) ?: environment)?.let {
            this.environment = it
        }
        (array.getRegionAttr(R.styleable.KlarnaSignInButton_klarnaRegion) ?: region)?.let {
            this.region = it
        }
        (array.getThemeAttr(R.styleable.KlarnaSignInButton_klarnaTheme) ?: theme)?.let {
            this.theme = it
        }
        (array.getResourceEndpointAttr(R.styleable.KlarnaSignInButton_klarnaResourceEndpoint) ?: resourceEndpoint)?.let {
            this.resourceEndpoint = it
        }
        (array.getStringAttr(R.styleable.KlarnaSignInButton_klarnaReturnUrl) ?: returnURL)?.let {
            // Goes through the returnURL setter, which now has a controller and can accept or drop
            // the value.
            this.returnURL = it
        }
        // Log level configuration
        (array.getLoggingLevelAttr(R.styleable.KlarnaSignInButton_klarnaLoggingLevel) ?: loggingLevel)?.let {
            // The level is held by the shared Logger, so setting it here changes logging for the
            // whole SDK, not just this button.
            this.loggingLevel = it
        }
        // Recycled only after every attribute has been read.
        array.recycle()
    }

    /**
     * Report the [KlarnaComponentError] of type [KlarnaSignInError] that SDK is not available.
     */
    private fun reportSdkNotAvailable(sdkComponent: SdkComponent?, sdkDisabled: Boolean, action: String? = null, error: String? = null) {
        // Always marked recoverable. funnelId is null when no component was created.
        reportError(
            sdkComponent,
            KlarnaSignInError(
                name = "SdkNotAvailable",
                message = "Klarna SDK is not available at this moment. Please try again later.",
                recoverable = true,
                funnelId = sdkComponent?.analyticsManager?.funnelId
            ),
            sdkDisabled,
            action,
            error
        )
    }

    /**
     * Fired once button is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observe the state again after a previous detach removed the observer.
        renderer?.let { controller?.stateLiveData?.observeForever(it) }
        // Send analytics.
        controller.sendAnalyticsEvent(
            createAnalyticsEvent(Analytics.Event.SIGN_IN_BUTTON_ATTACHED)
                .withComponent(this)
                .withPayload(SignInButtonPayload.createFromButton(this))
        )
    }

    /**
     * Fired once button is detached.
     * Detach observers when the button leaves the screen.
     */
    override fun onDetachedFromWindow() {
        // Analytics are sent after the superclass detaches, then the renderer stops observing
        // state.
        super.onDetachedFromWindow()
        // Send analytics.
        controller.sendAnalyticsEvent(
            createAnalyticsEvent(Analytics.Event.SIGN_IN_BUTTON_DETACHED)
                .withComponent(this)
                .withPayload(SignInButtonPayload.createFromButton(this))
        )
        // Detach observer from the state once the button leaves the view.
        renderer?.let { controller?.stateLiveData?.removeObserver(it) }
    }

    /**
     * Button's onMeasure method.
     * Takes the renderer's minimum size into account.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // renderer is a mutable property and cannot be smart-cast, so it is read once into a local
        // for the null check and the calls.
        val snapshotView = renderer
        if (snapshotView != null) {
            // The renderer's minimum size feeds measureView, together with the layout's maxWidth
            // and maxHeight.
            val measuredWidth = snapshotView.measureMinWidth()
            val measuredHeight = snapshotView.measureMinHeight()
            // measureView performs measurement operations taking into consideration button's required minimum size.
            val (widthSpec, heightSpec) = measureView(
                this,
                widthMeasureSpec,
                heightMeasureSpec,
                measuredWidth,
                maxWidth,
                measuredHeight,
                maxHeight
            )
            // The adjusted specs, not the originals, go to the superclass.
            super.onMeasure(widthSpec, heightSpec)
        } else {
            // Apply default measure if renderer was not initialized.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Restore data to [KlarnaSignInButton] based on what we've stored on [onSaveInstanceState] method.
     *
     * @param state previous saved state.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only the Bundle written by onSaveInstanceState is unpacked; any other state goes
        // straight to the superclass.
        if (state is Bundle) {
            try {
                // A missing or null string keeps the current value instead of clearing it.
                state.getString(KEY_SIGN_IN_CLIENT_ID)?.let { this.clientId = it }
                state.getString(KEY_SIGN_IN_SCOPE)?.let { this.scope = it }
                state.getString(KEY_SIGN_IN_MARKET)?.let { this.market = it }
                state.getString(KEY_SIGN_IN_LOCALE)?.let { this.locale = it }
                // getInt yields 0 for a missing key. A null layoutParams throws here and ends
                // restoration in the catch below.
                this.layoutParams.width = state.getInt(KEY_SIGN_IN_WIDTH)
                this.layoutParams.height = state.getInt(KEY_SIGN_IN_HEIGHT)
                this.visibility = state.getInt(KEY_SIGN_IN_VISIBILITY)
                this.isEnabled = state.getBoolean(KEY_SIGN_IN_ENABLED)
                // Restored through the setter, so the URL is validated again by the controller.
                state.getString(KEY_SIGN_IN_RETURN_URL)?.let { this.returnURL = it }
                // A missing key or a value of another type casts to null and leaves the current
                // value.
                val restoredButtonShape = state.getSerializable(KEY_SIGN_IN_BUTTON_SHAPE) as? KlarnaButtonShape
                restoredButtonShape?.let { this.buttonShape = it }
                val restoredButtonLabel = state.getSerializable(KEY_SIGN_IN_BUTTON_LABEL) as? KlarnaButtonLabel
                restoredButtonLabel?.let { this.buttonLabel = it }
                val restoredButtonTheme = state.getSerializable(KEY_SIGN_IN_BUTTON_THEME) as? KlarnaButtonTheme
                restoredButtonTheme?.let { this.buttonTheme = it }
                val restoredRegion = state.getSerializable(KEY_SIGN_IN_REGION) as? KlarnaRegion
                restoredRegion?.let { this.region = it }
                val restoredEnvironment = state.getSerializable(KEY_SIGN_IN_ENVIRONMENT) as? KlarnaEnvironment
                restoredEnvironment?.let { this.environment = it }
                val restoredTheme = state.getSerializable(KEY_SIGN_IN_THEME) as? KlarnaTheme
                restoredTheme?.let { this.theme = it }
                val restoredResourceEndpoint = state.getSerializable(KEY_SIGN_IN_RESOURCE_ENDPOINT) as? KlarnaResourceEndpoint
                restoredResourceEndpoint?.let { this.resourceEndpoint = it }
                // Superclass state is restored last. An exception above skips it, along with every
                // later value.
                val superState = state.getParcelable<Parcelable>(KEY_SIGN_IN_SUPER_STATE)
                if (superState != null) {
                    super.onRestoreInstanceState(superState)
                }
            } catch (e: Throwable) {
                // In case restoration fails for any reason, we simply continue and log it as an error.
                this.logError(
                    "Failed to restore saved instance state values in Sign In With Klarna Button. Error: ${e.message}"
                )
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Saves the button's current values in a [Bundle] that is later used by [onRestoreInstanceState].
     *
     * @return [Bundle] with our button's properties.
     */
    override fun onSaveInstanceState(): Parcelable {
        // Superclass state is nested under its own key, so restore can hand it back unchanged.
        return Bundle().apply {
            putParcelable(KEY_SIGN_IN_SUPER_STATE, super.onSaveInstanceState())
            putString(KEY_SIGN_IN_CLIENT_ID, clientId)
            putString(KEY_SIGN_IN_SCOPE, scope)
            putString(KEY_SIGN_IN_MARKET, market)
            putString(KEY_SIGN_IN_LOCALE, locale)
            putInt(KEY_SIGN_IN_WIDTH, this@KlarnaSignInButton.layoutParams.width)
            putInt(KEY_SIGN_IN_HEIGHT, this@KlarnaSignInButton.layoutParams.height)
            putInt(KEY_SIGN_IN_VISIBILITY, this@KlarnaSignInButton.visibility)
            putBoolean(KEY_SIGN_IN_ENABLED, this@KlarnaSignInButton.isEnabled)
            putSerializable(KEY_SIGN_IN_BUTTON_THEME, this@KlarnaSignInButton.buttonTheme)
            putSerializable(KEY_SIGN_IN_BUTTON_SHAPE, this@KlarnaSignInButton.buttonShape)
            putSerializable(KEY_SIGN_IN_BUTTON_LABEL, this@KlarnaSignInButton.buttonLabel)
            putSerializable(KEY_SIGN_IN_REGION, this@KlarnaSignInButton.region)
            putSerializable(KEY_SIGN_IN_ENVIRONMENT, this@KlarnaSignInButton.environment)
            putSerializable(KEY_SIGN_IN_THEME, this@KlarnaSignInButton.theme)
            putSerializable(KEY_SIGN_IN_RESOURCE_ENDPOINT, this@KlarnaSignInButton.resourceEndpoint)
            // Holds only a URL the setter accepted, or null.
            putString(KEY_SIGN_IN_RETURN_URL, this@KlarnaSignInButton.returnURL)
        }
    }
}
