/*
 * Ties one express button view to a web view and to the SDK services it needs, and builds the
 * address of the fullscreen page that the web view is told to load. Construction creates the web
 * view, sets up assets, registers the message delegates with commonSdkController, initializes that
 * controller and registers this object as the permissions handler. loadFullscreenUrl then picks a
 * base address in this order: customUrl, the configured asset, then a hard-coded fallback. It
 * appends session query parameters and sends the result as a message, reporting any failure to the
 * merchant handler and to analytics.
 */
package com.klarna.mobile.sdk.core.expressbutton

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.webkit.WebView

import com.klarna.mobile.sdk.KlarnaMobileSDKError
import com.klarna.mobile.sdk.api.KlarnaEnvironment
import com.klarna.mobile.sdk.api.KlarnaEventHandler
import com.klarna.mobile.sdk.api.KlarnaMobileSDKCommon
import com.klarna.mobile.sdk.api.KlarnaResourceEndpoint
import com.klarna.mobile.sdk.api.component.KlarnaComponent
import com.klarna.mobile.sdk.api.expressbutton.KlarnaExpressButton
import com.klarna.mobile.sdk.api.expressbutton.KlarnaExpressButtonError
import com.klarna.mobile.sdk.core.CommonSDKController
import com.klarna.mobile.sdk.core.Integration
import com.klarna.mobile.sdk.core.analytics.AnalyticLogger
import com.klarna.mobile.sdk.core.analytics.Analytics
import com.klarna.mobile.sdk.core.analytics.AnalyticsManager
import com.klarna.mobile.sdk.core.analytics.model.payload.expressbutton.ExpressButtonLoadURLPayload
import com.klarna.mobile.sdk.core.analytics.model.payload.general.MerchantCallbackCalledPayload
import com.klarna.mobile.sdk.core.communication.WebViewMessage
import com.klarna.mobile.sdk.core.di.RootComponent
import com.klarna.mobile.sdk.core.di.createErrorEvent
import com.klarna.mobile.sdk.core.di.createEvent
import com.klarna.mobile.sdk.core.di.sendEvent
import com.klarna.mobile.sdk.core.io.assets.controller.AssetsController
import com.klarna.mobile.sdk.core.io.assets.controller.ExpressButtonAssetsController
import com.klarna.mobile.sdk.core.io.assets.manager.config.ConfigManager
import com.klarna.mobile.sdk.core.io.configuration.model.ConfigConstants
import com.klarna.mobile.sdk.core.io.configuration.model.config.findUrl
import com.klarna.mobile.sdk.core.io.configuration.model.config.findUrls
import com.klarna.mobile.sdk.core.io.configuration.model.config.endpoints.toUrlString
import com.klarna.mobile.sdk.core.log.logError
import com.klarna.mobile.sdk.core.natives.ExpressButtonComponents
import com.klarna.mobile.sdk.core.natives.apifeatures.ApiFeaturesManager
import com.klarna.mobile.sdk.core.natives.browser.SandboxBrowserController
import com.klarna.mobile.sdk.core.natives.delegates.ApiFeaturesDelegate
import com.klarna.mobile.sdk.core.natives.delegates.ComponentStatusDelegate
import com.klarna.mobile.sdk.core.natives.delegates.ExperimentsDelegate
import com.klarna.mobile.sdk.core.natives.delegates.ExternalAppDelegate
import com.klarna.mobile.sdk.core.natives.delegates.ExternalBrowserDelegate
import com.klarna.mobile.sdk.core.natives.delegates.FocusScrollingDelegate
import com.klarna.mobile.sdk.core.natives.delegates.HandshakeDelegate
import com.klarna.mobile.sdk.core.natives.delegates.HttpRequestDelegate
import com.klarna.mobile.sdk.core.natives.delegates.InternalBrowserDelegate
import com.klarna.mobile.sdk.core.natives.delegates.LoggingDelegate
import com.klarna.mobile.sdk.core.natives.delegates.MerchantEventDelegate
import com.klarna.mobile.sdk.core.natives.delegates.MerchantMessageDelegate
import com.klarna.mobile.sdk.core.natives.delegates.PersistenceDelegate
import com.klarna.mobile.sdk.core.natives.delegates.SDKMovingFullscreenDelegate
import com.klarna.mobile.sdk.core.natives.delegates.SandboxInternalBrowserDelegate
import com.klarna.mobile.sdk.core.natives.delegates.SeparateFullscreenDelegate
import com.klarna.mobile.sdk.core.natives.delegates.ShareDelegate
import com.klarna.mobile.sdk.core.natives.experiments.ExperimentsManager
import com.klarna.mobile.sdk.core.natives.network.NetworkManager
import com.klarna.mobile.sdk.core.natives.options.OptionsController
import com.klarna.mobile.sdk.core.natives.permissions.PermissionsController
import com.klarna.mobile.sdk.core.natives.permissions.PermissionsHandler
import com.klarna.mobile.sdk.core.natives.permissions.PermissionsResultCallback
import com.klarna.mobile.sdk.core.util.toParameterValue
import com.klarna.mobile.sdk.core.util.WeakReferenceDelegate
import com.klarna.mobile.sdk.core.util.platform.PermissionsUtil
import com.klarna.mobile.sdk.core.util.platform.getActivity
import com.klarna.mobile.sdk.core.webview.KlarnaWebView

import java.lang.ref.WeakReference

import debug.RemoteTracker

/**
 * Each manager below is built with this controller as its root, so they all share its context,
 * component and analytics session.
 */
internal class ExpressButtonController(
    klarnaExpressButton: KlarnaExpressButton,
    internal var clientId: String?,
    internal var locale: String?
) : RootComponent, PermissionsHandler {

    /**
     * Held weakly, so this turns null once the button is collected; every read below falls back to
     * a default or skips work when it is null.
     */
    override val klarnaComponent: KlarnaComponent? by WeakReferenceDelegate(klarnaExpressButton)

    /**
     * Null whenever the button is gone or is not a KlarnaExpressButton, which in turn makes
     * canHandlePermissions return false.
     */
    override val context: Context?
        get() = (klarnaComponent as? KlarnaExpressButton)?.context

    override val networkManager: NetworkManager = NetworkManager(this)

    override val analyticsManager: AnalyticsManager = AnalyticsManager(this, AnalyticLogger.create(this))

    override val configManager: ConfigManager = ConfigManager.getInstance(this)

    override val assetsController: AssetsController = ExpressButtonAssetsController(this)

    override val debugManager: RemoteTracker = RemoteTracker(this)

    override val optionsController: OptionsController = OptionsController(Integration.ExpressButton)

    override val permissionsController: PermissionsController = PermissionsController(this)

    override val experimentsManager: ExperimentsManager = ExperimentsManager(this)

    override val apiFeaturesManager: ApiFeaturesManager = ApiFeaturesManager(this)

    override val sandboxBrowserController: SandboxBrowserController = SandboxBrowserController(this)

    /**
     * Set once in init and handed to commonSdkController and to ExpressButtonComponents there.
     */
    internal var webView: WebView? = null

    /**
     * Fresh instances that registerDelegates reads at call time, so reassigning one of these
     * fields after it runs does not replace the instance already registered.
     */
    internal var apiFeaturesDelegate: ApiFeaturesDelegate = ApiFeaturesDelegate()
    internal var componentStatusDelegate: ComponentStatusDelegate = ComponentStatusDelegate()
    internal var experimentsDelegate: ExperimentsDelegate = ExperimentsDelegate()
    internal var externalAppDelegate: ExternalAppDelegate = ExternalAppDelegate()
    internal var shareDelegate: ShareDelegate = ShareDelegate()
    internal var externalBrowserDelegate: ExternalBrowserDelegate = ExternalBrowserDelegate()
    internal var focusScrollingDelegate: FocusScrollingDelegate = FocusScrollingDelegate()
    internal var handshakeDelegate: HandshakeDelegate = HandshakeDelegate()
    internal var httpRequestDelegate: HttpRequestDelegate = HttpRequestDelegate()
    internal var internalBrowserDelegate: InternalBrowserDelegate = InternalBrowserDelegate()
    internal var sandboxInternalBrowserDelegate: SandboxInternalBrowserDelegate = SandboxInternalBrowserDelegate()
    internal var loggingDelegate: LoggingDelegate = LoggingDelegate()
    internal var merchantEventDelegate: MerchantEventDelegate = MerchantEventDelegate()
    internal var merchantMessageDelegate: MerchantMessageDelegate = MerchantMessageDelegate(null)
    internal var sdkMovingFullscreenDelegate: SDKMovingFullscreenDelegate = SDKMovingFullscreenDelegate(false)
    internal var persistenceDelegate: PersistenceDelegate = PersistenceDelegate()
    internal var separateFullscreenDelegate: SeparateFullscreenDelegate = SeparateFullscreenDelegate()

    /**
     * Built during field initialization, so it already exists when init registers delegates and
     * the web view on it.
     */
    internal val commonSdkController = CommonSDKController(this)

    /**
     * When null or blank, a configured address keeps its own version and the fallback address uses
     * getDefaultVersion.
     */
    internal var sdkVersion: String? = null
    /**
     * Token that getFallbackUrl replaces with the chosen version in every template.
     */
    private val versionPlaceholder: String = "{VERSION}"

    // Query parameter keys for the fullscreen URL
    private val dataIdKey: String = "dataId"
    private val contextIdKey: String = "contextId"
    private val environmentKey: String = "environment"
    private val localeKey: String = "locale"
    private val shouldSendLoadTimeEventsKey: String = "shouldSendLoadTimeEvents"
    private val shouldSendOtherEventsKey: String = "shouldSendOtherEvents"

    /**
     * A non-blank value bypasses both the configuration lookup and the fallback in
     * loadFullscreenUrl.
     */
    internal var customUrl: String? = null

    /**
     * Returns null both when the button has been collected and when getActivity finds nothing, so
     * permission handling needs the button still alive.
     */
    private fun findActivity(): Activity? {
        val expressButton: KlarnaExpressButton = klarnaComponent as? KlarnaExpressButton ?: return null
        return expressButton.getActivity()
    }

    /**
     * Order of steps: web view, assets, delegates, web view registration, initialize, components,
     * permission handler.
     */
    init {
        val context: Context = klarnaExpressButton.context
        webView = KlarnaWebView(context, optionsController.integration)

        // Initialize assets
        try {
            // A missing application context throws inside the try, so it is only logged and
            // construction goes on without initialized assets.
            KlarnaMobileSDKCommon.getApplicationContext()?.takeIf { it.applicationContext != null }?.run {
                assetsController.initializeAssets()
            } ?: throw NullPointerException("Failed to retrieve application context")
        } catch (throwable: Throwable) {
            logError("Failed to initialize assets, error: ${throwable.message}")
        }

        // Delegates are registered before the web view and before commonSdkController.initialize
        // runs.
        registerDelegates()

        webView?.run {
            commonSdkController.registerWebView(this, null)
        }

        commonSdkController.initialize()

        // Both references are weak, so the components never keep the button or the web view alive.
        val expressButtonComponents = ExpressButtonComponents(WeakReference(klarnaExpressButton), WeakReference(webView))
        commonSdkController.setComponents(expressButtonComponents)

        permissionsController.registerHandler(this)
    }

    /**
     * Looks up the fullscreen asset URL in the cached configuration, matched by resource endpoint,
     * environment and region, each defaulting when the button is gone or leaves it unset.
     */
    private fun resolveFullscreenUrl(version: String?): String {
        val fullscreenUrl = configManager.getAsset()
            ?.configuration
            ?.assets
            ?.findUrls(ConfigConstants.UrlNames.Assets.ExpressButtonFullscreen)
            ?.urls
            ?.findUrl(
                (
                    klarnaComponent?.resourceEndpoint
                        ?: KlarnaResourceEndpoint.getDefault()
                    ).alternative,
                (
                    klarnaComponent?.environment
                        ?: KlarnaEnvironment.getDefault()
                    ).value,
                (
                    klarnaComponent?.region
                        ?: ExpressButtonDefaultValues.defaultRegion
                    ).value
            )?.endpoint
            ?.toUrlString()

        // Any null link in the lookup chain, for example no configuration loaded yet, sends
        // control to the fallback, which also records a fallback analytics event.
        if (fullscreenUrl == null) {
            return getFallbackUrl(version)
        }

        // A configured address is used as-is unless a non-blank version is given, in which case
        // its version path segment is rewritten.
        return if (version.isNullOrBlank()) fullscreenUrl else fullscreenUrl.replaceUrlVersion(version)
    }

    // Every environment currently uses the same bundled version
    private fun getDefaultVersion(): String {
        return when (klarnaComponent?.environment) {
            null,
            KlarnaEnvironment.PLAYGROUND,
            KlarnaEnvironment.STAGING,
            KlarnaEnvironment.DEMO,
            KlarnaEnvironment.PRODUCTION -> "v1.0.0-1413-ga29a2ce"
        }
    }

    /**
     * Returns the receiver unchanged when the pattern finds no match; a thrown error is reported
     * as a render error event and the original string is kept.
     */
    fun String.replaceUrlVersion(version: String?): String {
        var url = this
        try {
            // Matches a segment such as "/v1.4.2-10-abc123/", meaning digits with at least one
            // dotted part followed by two alphanumeric hyphen parts. With version "2.0.0-7-def" it
            // becomes "/v2.0.0-7-def/". A segment like "/v1-2-3/" has no dotted part and is left
            // alone. Every matching segment is replaced.
            url = url.replace(Regex("/v(\\d+(\\.\\d+)+)-[A-Za-z0-9]+-[A-Za-z0-9]+/"), "/v$version/")
        } catch (throwable: Throwable) {
            sendEvent(
                createErrorEvent(
                    "kebErrorRender",
                    "Failed to replace fullscreen URL version. Error: ${throwable.message}"
                )
            )
        }
        return url
    }

    /**
     * Sends the web view a "fullscreenLoadUrl" message carrying the final address, then logs it; a
     * throw at any step goes to the error branch instead.
     */
    fun loadFullscreenUrl() {
        try {
            // A blank customUrl counts as unset, so "" or "  " still falls through to
            // resolveFullscreenUrl.
            val baseUrl: Uri = Uri.parse(customUrl?.takeIf { it.isNotBlank() } ?: resolveFullscreenUrl(sdkVersion))
            // Query parameters are added after the base address is chosen, so a customUrl receives
            // the same session parameters as a configured one.
            val url: String = baseUrl.buildUpon().apply {
                appendQueryParameter(dataIdKey, clientId)
                appendQueryParameter(contextIdKey, analyticsManager.getSessionId())
                appendQueryParameter(environmentKey, (klarnaComponent?.environment ?: KlarnaEnvironment.getDefault()).name.toParameterValue())
                // No locale set means "en-US" is sent.
                appendQueryParameter(localeKey, locale ?: "en-US")
                appendQueryParameter(shouldSendOtherEventsKey, "true")
                appendQueryParameter(shouldSendLoadTimeEventsKey, "true")
            }.build().toString()

            // Both sender and receiver are given as "Native", with a fresh message id for each
            // call.
            commonSdkController.sendMessage(
                WebViewMessage(
                    "fullscreenLoadUrl",
                    "Native",
                    "Native",
                    WebViewMessage.generateMessageId(),
                    mapOf("url" to url)
                )
            )

            // Logged only after sendMessage returns without throwing.
            sendEvent(createEvent(Analytics.Event.KEB_LOAD_URL).withPayload(ExpressButtonLoadURLPayload(url)))
        } catch (throwable: Throwable) {
            // Built with the current session id so the merchant error and the analytics event
            // refer to the same session.
            val error = KlarnaExpressButtonError(
                "KlarnaExpressButtonErrorRender",
                "Failed to load Examplepay Express Button.",
                true,
                analyticsManager.getSessionId()
            )
            // The merchant callback and its MERCHANT_CALLBACK_CALLED event happen only when both
            // the button and its event handler still exist.
            klarnaComponent?.let { component ->
                component.eventHandler?.let { eventHandler ->
                    eventHandler.onError(component, error)

                    sendEvent(
                        createEvent(Analytics.Event.MERCHANT_CALLBACK_CALLED).withPayload(
                            MerchantCallbackCalledPayload.create(
                                KlarnaEventHandler::class.java,
                                "onError",
                                error.name
                            )
                        )
                    )
                }
            }

            // Sent in every failure case, even when no merchant handler was called, and it joins
            // the fixed message with the thrown error's text.
            sendEvent(createErrorEvent("kebErrorRender", "${error.message} Error: ${throwable.message}"))
        }
    }

    /**
     * Picks an address template by environment; a null environment (button gone) shares the DEMO
     * and PRODUCTION template. Then the version token is filled with the given version, or
     * getDefaultVersion when that is null or blank, and the chosen address is logged as a fallback
     * event before it is returned.
     */
    fun getFallbackUrl(version: String?): String {
        // Example: STAGING with version "" uses the staging template and the default version.
        val url: String = when (klarnaComponent?.environment) {
            null -> "https://js.examplepay.example/express-button/$versionPlaceholder/fullscreen.html"
            KlarnaEnvironment.PLAYGROUND -> "https://js.playground.examplepay.example/express-button/$versionPlaceholder/fullscreen.html"
            KlarnaEnvironment.STAGING -> "https://s3.int.examplepay.example/instant-shopping/express-button/$versionPlaceholder/fullscreen.html"
            KlarnaEnvironment.DEMO,
            KlarnaEnvironment.PRODUCTION -> "https://js.examplepay.example/express-button/$versionPlaceholder/fullscreen.html"
        }.replace(versionPlaceholder, version?.takeIf { it.isNotBlank() } ?: getDefaultVersion())

        sendEvent(
            createEvent(Analytics.Event.KEB_LOADED_FALLBACK_URL).withPayload(
                ExpressButtonLoadURLPayload(url)
            )
        )

        return url
    }

    /**
     * Forwards the request to PermissionsUtil with the button's activity and passes on only the
     * combined all-granted flag, dropping the per-permission details.
     */
    override fun onPermissionsRequired(permissions: Array<String>, resultCallback: PermissionsResultCallback) {
        findActivity()?.let { activity ->
            PermissionsUtil.requestPermissions(this, activity, permissions) { allAreSuccess, _: Int, _: Collection<String>, _: Collection<String> ->
                resultCallback.onResult(allAreSuccess)
            }
        }
    }

    /**
     * Both checks go through klarnaComponent, so this is false once the button has been collected.
     */
    override fun canHandlePermissions(): Boolean {
        return context != null && findActivity() != null
    }

    /**
     * Each delegate is registered once per call, in the order shown.
     */
    internal fun registerDelegates() {
        commonSdkController.registerDelegate(apiFeaturesDelegate)

        commonSdkController.registerDelegate(componentStatusDelegate)

        commonSdkController.registerDelegate(experimentsDelegate)

        commonSdkController.registerDelegate(externalAppDelegate)

        commonSdkController.registerDelegate(shareDelegate)

        commonSdkController.registerDelegate(externalBrowserDelegate)

        commonSdkController.registerDelegate(focusScrollingDelegate)

        commonSdkController.registerDelegate(handshakeDelegate)

        commonSdkController.registerDelegate(httpRequestDelegate)

        commonSdkController.registerDelegate(internalBrowserDelegate)

        commonSdkController.registerDelegate(sandboxInternalBrowserDelegate)

        commonSdkController.registerDelegate(loggingDelegate)

        commonSdkController.registerDelegate(merchantEventDelegate)

        commonSdkController.registerDelegate(merchantMessageDelegate)

        commonSdkController.registerDelegate(sdkMovingFullscreenDelegate)

        commonSdkController.registerDelegate(persistenceDelegate)

        commonSdkController.registerDelegate(separateFullscreenDelegate)
    }

    /**
     * Only a null clientId is rejected, so an empty string passes. On rejection the error is
     * logged as an analytics event and also returned for the caller to surface.
     */
    fun validateClientId(): KlarnaMobileSDKError? {
        if (clientId == null) {
            val error = KlarnaExpressButtonError(
                "KlarnaExpressButtonErrorInvalidParams",
                "Missing Merchant Identifier (Client ID) value.",
                true,
                analyticsManager.getSessionId()
            )
            sendEvent(createErrorEvent("kebErrorInvalidParams", error.message))
            return error
        }
        return null
    }

    /**
     * Returns whatever commonSdkController.checkReturnUrl reports for the given address, without
     * any check of its own.
     */
    fun validateReturnUrl(returnURL: String): Throwable? {
        return commonSdkController.checkReturnUrl(returnURL)
    }
}
