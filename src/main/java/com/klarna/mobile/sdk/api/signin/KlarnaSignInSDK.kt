/*
 * Wraps a SignInController behind KlarnaComponent: each configuration setter stores its value and
 * forwards it to the controller, and signIn builds session data, records analytics and starts the
 * flow. The constructor creates the controller, then replays its non-null arguments through those
 * setters. If creating the controller throws, the object still exists with a null controller, and
 * signIn reports SdkNotAvailable. A disabled SDK is reported at construction and on each signIn.
 */
package com.klarna.mobile.sdk.api.signin

import android.app.Activity
import com.klarna.mobile.sdk.api.KlarnaEnvironment
import com.klarna.mobile.sdk.api.KlarnaEventHandler
import com.klarna.mobile.sdk.api.KlarnaLoggingLevel
import com.klarna.mobile.sdk.api.KlarnaProduct
import com.klarna.mobile.sdk.api.KlarnaRegion
import com.klarna.mobile.sdk.api.KlarnaResourceEndpoint
import com.klarna.mobile.sdk.api.KlarnaTheme
import com.klarna.mobile.sdk.api.component.KlarnaComponent
import com.klarna.mobile.sdk.api.component.isSdkDisabled
import com.klarna.mobile.sdk.api.component.notifySdkNotAvailable
import com.klarna.mobile.sdk.api.component.updateEnvironment
import com.klarna.mobile.sdk.api.component.updateEventHandler
import com.klarna.mobile.sdk.api.component.updateRegion
import com.klarna.mobile.sdk.api.component.updateResourceEndpoint
import com.klarna.mobile.sdk.api.component.updateReturnURL
import com.klarna.mobile.sdk.api.component.updateTheme
import com.klarna.mobile.sdk.core.Integration
import com.klarna.mobile.sdk.core.analytics.Analytics
import com.klarna.mobile.sdk.core.analytics.extensions.createAnalyticsEvent
import com.klarna.mobile.sdk.core.analytics.model.payload.signin.SignInPayload
import com.klarna.mobile.sdk.core.analytics.model.payload.signin.SignInSdkPayload
import com.klarna.mobile.sdk.core.di.SdkComponent
import com.klarna.mobile.sdk.core.di.sendAnalyticsEvent
import com.klarna.mobile.sdk.core.log.ConsoleLoggerModifier
import com.klarna.mobile.sdk.core.log.Logger
import com.klarna.mobile.sdk.core.signin.SignInController
import com.klarna.mobile.sdk.core.signin.SignInSessionData

/**
 * Sign-In SDK component.
 *
 * @property signInController [SignInController] The controller for running internal Sign-In flow operations.
 */
open class KlarnaSignInSDK(
    activity: Activity,
    returnURL: String,
    eventHandler: KlarnaEventHandler? = null,
    environment: KlarnaEnvironment? = null,
    region: KlarnaRegion? = null,
    theme: KlarnaTheme? = null,
    resourceEndpoint: KlarnaResourceEndpoint? = null,
    loggingLevel: KlarnaLoggingLevel? = null
) : KlarnaComponent {

    /**
     * Null only when the constructor's SignInController creation threw; the private setter keeps
     * replacement inside this class.
     */
    internal var signInController: SignInController? = null
        private set
    final override val products: Set<KlarnaProduct> = KlarnaProduct.KLARNA_SIGN_IN.toSet()
    /**
     * Initializers bypass the custom setter, so defaults here and for region, theme,
     * resourceEndpoint and eventHandler are stored without an update call.
     */
    override var environment: KlarnaEnvironment? = KlarnaEnvironment.getDefault()
        set(value) {
            field = value
            // Called on a possibly null controller, so this extension takes a nullable receiver.
            signInController.updateEnvironment(value)
        }
    override var region: KlarnaRegion? = KlarnaRegion.getDefault()
        set(value) {
            field = value
            signInController.updateRegion(value)
        }
    override var theme: KlarnaTheme = KlarnaTheme.getDefault()
        set(value) {
            field = value
            signInController.updateTheme(value)
        }
    override var resourceEndpoint: KlarnaResourceEndpoint = KlarnaResourceEndpoint.getDefault()
        set(value) {
            field = value
            signInController.updateResourceEndpoint(value)
        }
    override var eventHandler: KlarnaEventHandler? = null
        set(value) {
            field = value
            signInController.updateEventHandler(value)
        }
    /**
     * No backing field: the level lives in the shared Logger, so setting it also changes what
     * KlarnaPostPurchaseSDK reports.
     */
    override var loggingLevel: KlarnaLoggingLevel
        get() = Logger.getLoggingLevel()
        set(value) {
            Logger.setLoggingLevel(loggingLevel = value, modifier = ConsoleLoggerModifier.MERCHANT)
        }
    override var returnURL: String? = null
        set(value) {
            // The controller receives the raw value before validation, even one this setter then
            // rejects.
            signInController.updateReturnURL(value)
            if (value != null) {
                // An invalid URL leaves the current value unchanged.
                if (signInController?.isValidReturnURL(value, null) == true) {
                    field = value
                }
            } else {
                field = null
            }
        }

    init {
        // Assigned before the controller exists, so the field already holds the handler when this
        // component is passed to SignInController below.
        this.eventHandler = eventHandler
        try {
            signInController = SignInController(sdkComponent = this, activity = activity, identifier = Integration.SignIn)
        } catch (e: Throwable) {
            // Construction failure is reported without a session id and does not stop init; later
            // steps run against a null controller.
            sdkNotAvailableError(sdkComponent = null, sdkDisabled = false, action = "instantiate", error = e.message)
        }

        // Goes through the returnURL setter, so the constructor's URL is kept only if the
        // controller exists and accepts it.
        this.returnURL = returnURL
        // Others can be assigned as usual using setters.
        if (environment != null) {
            this.environment = environment
        }
        if (region != null) {
            this.region = region
        }
        if (theme != null) {
            this.theme = theme
        }
        if (resourceEndpoint != null) {
            this.resourceEndpoint = resourceEndpoint
        }
        if (loggingLevel != null) {
            this.loggingLevel = loggingLevel
        }

        signInController?.initialize()

        signInController.sendAnalyticsEvent(
            createAnalyticsEvent(Analytics.Event.SIGN_IN_SDK_INITIALIZED)
                .addPayload(SignInSdkPayload.create(this))
        )

        // Report an error if the SDK is disabled.
        if (signInController.isSdkDisabled()) {
            sdkNotAvailableError(sdkComponent = signInController, sdkDisabled = true, action = "instantiate")
        }
    }

    /**
     * Reports SdkNotAvailable when the controller is null or disabled; otherwise it records
     * SIGN_IN_METHOD_CALLED on every call and starts the flow only if validateSessionData returns
     * true.
     */
    fun signIn(clientId: String, scope: String, market: String, locale: String?) {
        val controller = signInController
        if (controller != null) {
            if (controller.isSdkDisabled()) {
                sdkNotAvailableError(sdkComponent = controller, sdkDisabled = true, action = "signIn")
                return
            }
            val returnURL = returnURL
            // sdkEndpoint receives the analytics session id, or null if the controller has no
            // analytics manager.
            val sessionData = SignInSessionData.create(
                clientId = clientId,
                scope = scope,
                market = market,
                locale = locale,
                returnUrl = returnURL,
                sdkEndpoint = signInController?.analyticsManager?.getSessionId()
            )
            val signInMethodCalledEvent =
                createAnalyticsEvent(Analytics.Event.SIGN_IN_METHOD_CALLED)
                    .addPayload(SignInSdkPayload.create(this))
            // Sent before validation, so rejected calls are recorded too, with the controller's
            // external payload attached.
            signInController.sendAnalyticsEvent(
                signInMethodCalledEvent.addPayload(
                    SignInPayload.createFromSessionData(
                        signInSessionData = sessionData,
                        externalPayload = signInController?.getExternalPayload()
                    )
                )
            )

            if (controller.validateSessionData(signInSessionData = sessionData)) {
                controller.startSignIn(sessionData = sessionData)
            }
        } else {
            sdkNotAvailableError(sdkComponent = null, sdkDisabled = false, action = "signIn")
        }
    }

    /**
     * Builds a fatal SdkNotAvailable KlarnaSignInError and hands it, with the disabled flag,
     * action name and optional cause message, to notifySdkNotAvailable.
     */
    private fun sdkNotAvailableError(
        sdkComponent: SdkComponent?,
        sdkDisabled: Boolean,
        action: String? = null,
        error: String? = null
    ) {
        // Null when no component is given, as after a construction failure, so the error then
        // carries no session id.
        val sdkEndpoint = sdkComponent?.analyticsManager?.getSessionId()

        notifySdkNotAvailable(
            this,
            sdkComponent,
            KlarnaSignInError(
                name = "SdkNotAvailable",
                message = "Klarna SDK is not available at this moment. Please try again later.",
                isFatal = true,
                sessionId = sdkEndpoint
            ),
            sdkDisabled,
            action,
            error
        )
    }
}
