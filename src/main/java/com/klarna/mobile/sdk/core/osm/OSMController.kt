/*
 * Holds the set of SDK managers this root component exposes (analytics, config, network, assets,
 * debug, options, permissions, experiments, API features and sandbox browser) and adds OSM
 * placement loading and URL opening on top of them. Construction tries to initialize assets and
 * then logs an init event. fetchPlacement runs the fetch on the controller's coroutine scope and
 * passes the current clientParams to osmConfigManager. The outcome goes to two handlers that
 * switch to the main dispatcher, invoke the caller's callbacks and log analytics. The last fetched
 * result is kept in placementConfig, and openUrl needs hostActivity to be set before it can start
 * an internal browser session.
 */
package com.klarna.mobile.sdk.core.osm

import android.app.Activity
import com.klarna.mobile.sdk.KlarnaMobileSDKError
import com.klarna.mobile.sdk.api.KlarnaMobileSDKCommon
import com.klarna.mobile.sdk.api.component.KlarnaComponent
import com.klarna.mobile.sdk.api.osm.KlarnaOSMError
import com.klarna.mobile.sdk.api.osm.KlarnaOSMStyleConfiguration
import com.klarna.mobile.sdk.core.Integration
import com.klarna.mobile.sdk.core.analytics.AnalyticLogger
import com.klarna.mobile.sdk.core.analytics.Analytics
import com.klarna.mobile.sdk.core.analytics.AnalyticsManager
import com.klarna.mobile.sdk.core.analytics.model.payload.osm.OSMPayload
import com.klarna.mobile.sdk.core.di.Dispatchers
import com.klarna.mobile.sdk.core.di.RootComponent
import com.klarna.mobile.sdk.core.di.createAnalyticsEvent
import com.klarna.mobile.sdk.core.di.createErrorEvent
import com.klarna.mobile.sdk.core.di.logAnalyticsEvent
import com.klarna.mobile.sdk.core.io.assets.controller.AssetsController
import com.klarna.mobile.sdk.core.io.assets.controller.OSMAssetsController
import com.klarna.mobile.sdk.core.io.assets.manager.config.ConfigManager
import com.klarna.mobile.sdk.core.io.osm.OSMConfigManager
import com.klarna.mobile.sdk.core.io.osm.configuration.PlacementConfig
import com.klarna.mobile.sdk.core.log.logError
import com.klarna.mobile.sdk.core.natives.apifeatures.ApiFeaturesManager
import com.klarna.mobile.sdk.core.natives.browser.SandboxBrowserController
import com.klarna.mobile.sdk.core.natives.experiments.ExperimentsManager
import com.klarna.mobile.sdk.core.natives.network.NetworkManager
import com.klarna.mobile.sdk.core.natives.options.OptionsController
import com.klarna.mobile.sdk.core.natives.permissions.PermissionsController
import com.klarna.mobile.sdk.core.ui.dialog.internalbrowser.InternalBrowserUtil
import com.klarna.mobile.sdk.core.util.WeakReferenceDelegate
import com.klarna.mobile.sdk.core.util.WebViewUtil
import debug.DebugManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implementation of the OSM MF.
 */
internal class OSMController(klarnaComponent: KlarnaComponent) : RootComponent, CoroutineScope {

    /**
     * A weak reference to the Klarna Component.
     */
    private val klarnaComponentDelegate = WeakReferenceDelegate<KlarnaComponent>(klarnaComponent)
    /**
     * Exposed only through the delegate declared above; the constructor parameter is not kept in
     * any other field.
     */
    override val klarnaComponent by klarnaComponentDelegate

    /**
     * The analytic manager for OSM.
     */
    override var analyticsManager = AnalyticsManager(this, AnalyticLogger.create(this))

    /**
     * Platform class to access files in the assets.
     */
    override val configManager = ConfigManager.create(this)

    /**
     * Network manager for the OSM component.
     */
    override var networkManager = NetworkManager(this)

    /**
     * Assets controller for the OSM component.
     */
    override val assetsController: AssetsController = OSMAssetsController(this)

    /**
     * Manager for the debug tools and logic.
     */
    override val debugManager: DebugManager = DebugManager(this)

    /**
     * Represents a controller for options.
     */
    override val optionsController = OptionsController(Integration.OSM.integrationName)

    /**
     * Manages the permissions needed for the SDK inside a client app.
     */
    override val permissionsController = PermissionsController(this)

    /**
     * Manages the experiments needed for the SDK inside a client app.
     */
    override val experimentsManager = ExperimentsManager(this)

    /**
     * Manages the API feature fetching and verification.
     */
    override val apiFeaturesManager = ApiFeaturesManager(this)

    /**
     * Represents a controller for manipulating SandboxBrowser.
     */
    override val sandboxBrowserController = SandboxBrowserController(this)

    /**
     * The controller has its own Job, so every launch in this class becomes a child of it. Each
     * launch uses the IO dispatcher unless a dispatcher is passed, as both fetch handlers do.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.io() + Job()

    /**
     * Manager for the OSM specific network calls.
     */
    val osmConfigManager: OSMConfigManager = OSMConfigManager(this)

    /**
     * Current OSM client parameters set by the client app.
     */
    var clientParams: OSMClientParams = OSMClientParams(
        clientId = null,
        colorScheme = null,
        locale = "en-US",
        styleConfiguration = null,
        environment = OSMDefaultValues.environment,
        region = OSMDefaultValues.region,
        theme = OSMDefaultValues.theme,
    )

    /**
     * A weak reference to the host activity.
     */
    private val hostActivityDelegate = WeakReferenceDelegate<Activity>()

    /**
     * A weak reference to the host activity.
     */
    var hostActivity by hostActivityDelegate

    /**
     * The current placement configuration.
     */
    var placementConfig: PlacementConfig? = null

    /**
     * Runs after all the property initializers above, so assetsController and the analytics
     * members already exist here.
     */
    init {
        try {
            // A missing context makes the elvis branch throw, and the catch below handles it, so
            // construction continues without assets instead of crashing.
            KlarnaMobileSDKCommon.getContext()?.applicationContext?.let {
                assetsController.initializeAssets()
            } ?: throw NullPointerException("Failed to retrieve application context")
        } catch (e: Throwable) {
            // Catches any Throwable, including the NullPointerException thrown above; it is only
            // logged locally.
            logError("Failed to initialize assets, error: ${e.message}")
        }
        // Logged whether asset initialization succeeded or failed.
        logAnalyticsEvent(createAnalyticsEvent(Analytics.Event.OSM_CONTROLLER_INIT))
    }

    /**
     * Fetches the placement for the current client parameters and reports the result through the callbacks.
     */
    internal fun fetchPlacement(
        failCallback: (KlarnaMobileSDKError) -> Unit,
        successCallback: (PlacementConfig) -> Unit
    ) {
        // Returns at once; the callbacks fire later from the handlers below.
        launch {
            // clientParams is read when the coroutine runs, not when fetchPlacement is called, so
            // a change made in between is what gets fetched.
            osmConfigManager.fetchPlacementConfig(clientParams,
                { placementConfig -> handleFetchPlacementSuccess(placementConfig, failCallback, successCallback) },
                { error -> handleFetchPlacementFailure(error, failCallback) })
        }
    }

    private fun handleFetchPlacementSuccess(
        placementConfig: PlacementConfig?,
        failCallback: (KlarnaMobileSDKError) -> Unit,
        successCallback: (PlacementConfig) -> Unit
    ) {
        // Both callbacks and the state update run on the dispatcher from Dispatchers.main(), not
        // on the IO thread that delivered the result.
        launch(Dispatchers.main()) {
            // Stored before validation, so a null or content-less result still replaces the
            // previous value. Example: a valid earlier config followed by a fetch with null
            // content leaves placementConfig holding the invalid one while failCallback fires.
            this@OSMController.placementConfig = placementConfig
            // Success requires both a non-null config and non-null content; either missing takes
            // the run branch.
            placementConfig?.content?.let {
                successCallback(placementConfig)
                // The success payload is built from clientParams as it is at this moment.
                logAnalyticsEvent(
                    createAnalyticsEvent(Analytics.Event.OSM_RENDER_SUCCESS).withPayload(
                        OSMPayload.create(
                            osmClientParams = clientParams,
                        )
                    )
                )
            } ?: run {
                // Built locally, with refreshRequested false and the analytics manager's current
                // trace id so the failure can be correlated with logged events.
                failCallback(
                    KlarnaOSMError(
                        code = "KlarnaOSMErrorInvalidPlacementConfig",
                        message = "Placement config is invalid.",
                        refreshRequested = false,
                        traceId = analyticsManager.traceId()
                    )
                )
                // Logged after the caller has been notified.
                logAnalyticsEvent(
                    createErrorEvent(
                        "osmFetchedInvalidPlacement",
                        "Placement config is invalid."
                    )
                )
            }
        }
    }

    /**
     * Handles errors reported by osmConfigManager, as opposed to invalid configs, which
     * handleFetchPlacementSuccess rejects.
     */
    private fun handleFetchPlacementFailure(error: KlarnaOSMError, failCallback: (KlarnaMobileSDKError) -> Unit) {
        launch(Dispatchers.main()) {
            // The error object is forwarded as received, and its message is reused for the
            // analytics event.
            failCallback(error)
            logAnalyticsEvent(
                createErrorEvent(
                    "osmFailedToFetchPlacement",
                    error.message
                )
            )
        }
    }

    /**
     * The argument is discarded, which is why getStyleConfiguration has nothing to return.
     */
    internal fun applyStyleConfiguration(styleConfiguration: KlarnaOSMStyleConfiguration) {
        // Currently a no-op.
    }

    // No style configuration is kept, so this is always null.
    internal fun getStyleConfiguration(): KlarnaOSMStyleConfiguration? {
        return null
    }

    /**
     * Opens the URL in an internal browser.
     */
    fun openUrl(url: String) {
        // Copied into a local so that the null check and the session start below use the same
        // reference read once from the delegate.
        val hostActivity = hostActivity
        if (hostActivity == null) {
            logAnalyticsEvent(createErrorEvent(
                "osmFailedToOpenUrl",
                "OSM tried to open a url but the host activity was null."
            ))
            // The caller gets no return value or callback, so this analytics event is the only
            // trace of the failure.
            return
        }
        // Checked before any session attempt; if no WebView is available, the internal browser is
        // not tried at all.
        if (WebViewUtil.isWebViewAvailable()) {
            try {
                // Any exception thrown here skips the success event and goes to the catch below.
                InternalBrowserUtil.startSession(hostActivity, this, url, null, true)
                logAnalyticsEvent(
                    createAnalyticsEvent(Analytics.Event.OSM_OPEN_URL_SUCCESS).withPayload(
                        OSMPayload.create(
                            osmClientParams = clientParams,
                            url = url
                        )
                    )
                )
            } catch (e: Throwable) {
                // Logged only as an analytics event under the same name as the null-activity case,
                // with the exception message appended.
                logAnalyticsEvent(createErrorEvent(
                    "osmFailedToOpenUrl",
                    "OSM tried to open a url but failed. Error: ${e.message}"
                ))
            }
        } else {
            // Unlike the other failures in this method, this one is written to the local log as
            // well as sent as an analytics event with its own event name.
            logError("OSM tried to open a url but failed. Error: WebView not available on the device.")
            logAnalyticsEvent(createErrorEvent(
                "webViewNotAvailable",
                "OSM tried to open a url but failed. Error: WebView not available on the device."
            ))
        }
    }
}
