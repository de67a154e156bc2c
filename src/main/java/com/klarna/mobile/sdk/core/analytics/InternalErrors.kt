/*
 * Defines a flat set of String constants, each naming one internal error condition with a
 * camelCase value that mostly mirrors the constant's name. The object holds no state and no
 * methods, so callers read the values directly. Because every member is a const val, each value is
 * a compile-time constant and can be used in annotations or as a when branch label. The constants
 * are grouped loosely by feature area. For several resources the same failure kinds repeat, each
 * with a separate preconditions variant.
 */
package com.klarna.mobile.sdk.core.analytics

/**
 * As a Kotlin object there is a single instance and no constructor, so nothing needs initialising
 * before a value is read.
 */
object InternalErrors {

    /**
     * The KEB-prefixed pair separates a render failure from invalid parameters, and both values
     * keep the lowercase kebError prefix.
     */
    const val KEB_ERROR_RENDER = "kebErrorRender"

    const val KEB_ERROR_INVALID_PARAMS = "kebErrorInvalidParams"

    /**
     * OSM-prefixed values cover sending an impression, opening a URL, checking client parameters,
     * fetching the endpoint config and fetching a placement. A separate value covers a placement
     * that was fetched but judged invalid.
     */
    const val OSM_FAILED_TO_SEND_IMPRESSION = "osmFailedToSendImpression"

    const val OSM_FAILED_TO_OPEN_URL = "osmFailedToOpenUrl"

    const val OSM_INVALID_CLIENT_PARAMS = "osmInvalidClientParams"

    const val OSM_FAILED_TO_FETCH_ENDPOINT_CONFIG = "osmFailedToFetchEndpointConfig"

    const val OSM_FAILED_TO_FETCH_PLACEMENT = "osmFailedToFetchPlacement"

    const val OSM_FETCHED_INVALID_PLACEMENT = "osmFetchedInvalidPlacement"

    /**
     * SDK_DISABLED and SDK_NOT_AVAILABLE are distinct strings, so anything matching on values sees
     * them as two different conditions.
     */
    const val SDK_DISABLED = "sdkDisabled"

    const val SDK_NOT_AVAILABLE = "sdkNotAvailable"

    const val NO_CALLBACK_REGISTERED = "noCallbackRegistered"

    const val INVALID_RETURN_URL = "invalidReturnUrl"

    const val MISSING_CATEGORY = "missingCategory"

    /**
     * Like the others, this value is the constant name in camelCase with its wording unchanged, so
     * string matching must use it exactly as written.
     */
    const val IS_AVAILABLE_CAN_NOT_BECOME_TRUE_ONCE_BECOME_FALSE = "isAvailableCanNotBecomeTrueOnceBecomeFalse"

    /**
     * Handing off to outside apps and browsers starts here. URI syntax failures, missing apps and
     * open failures get separate values per destination: external app, external browser and
     * internal browser.
     */
    const val APP_MARKET_NOT_FOUND_ERROR = "appMarketNotFoundError"

    const val EXTERNAL_APP_URI_SYNTAX_ERROR = "externalAppUriSyntaxError"

    const val EXTERNAL_APP_OPEN_FAILED = "externalAppOpenFailed"

    const val EXTERNAL_APP_AVAILABILITY_CHECK_FAILED = "externalAppAvailabilityCheckFailed"

    const val EXTERNAL_ACTIVITY_NOT_FOUND = "externalActivityNotFound"

    const val SHARE_FILE_ERROR = "shareFileError"

    const val EXTERNAL_BROWSER_URI_SYNTAX_EXCEPTION = "externalBrowserUriSyntaxException"

    const val INTERNAL_BROWSER_APP_NOT_FOUND_ERROR = "internalBrowserAppNotFoundError"

    const val INTERNAL_BROWSER_URI_SYNTAX_ERROR = "internalBrowserUriSyntaxError"

    const val INTERNAL_BROWSER_FAILED_TO_OPEN = "internalBrowserFailedToOpen"

    const val NEW_PAGE_WILL_LOAD_FAILED = "newPageWillLoadFailed"

    /**
     * Config, message bridge and init script identifiers start here. FETCH, PARSE and UPDATE
     * failures each get their own value rather than sharing one code.
     */
    const val FAILED_TO_FETCH_CONFIG = "failedToFetchConfig"

    /**
     * Adding a receiver, removing one and posting from a target each have their own value, and a
     * fourth value covers the controller being absent altogether.
     */
    const val FAILED_TO_ADD_RECEIVER_TO_MESSAGE_QUEUE_CONTROLLER = "failedToAddReceiverToMessageQueueController"

    const val FAILED_TO_REMOVE_RECEIVER_FROM_MESSAGE_QUEUE_CONTROLLER = "failedToRemoveReceiverFromMessageQueueController"

    const val FAILED_TO_POST_MESSAGE_FROM_TARGET_IN_MESSAGE_QUEUE_CONTROLLER = "failedToPostMessageFromTargetInMessageQueueController"

    const val MISSING_MESSAGE_QUEUE_CONTROLLER = "missingMessageQueueController"

    /**
     * Bridge message problems are split three ways: a message nobody handled, an action with no
     * handler found, and a message judged invalid.
     */
    const val UNHANDLED_WEB_VIEW_BRIDGE_MESSAGE = "unhandledWebViewBridgeMessage"

    const val FAILED_TO_FIND_HANDLER_FOR_ACTION = "failedToFindHandlerForAction"

    const val INVALID_WEB_VIEW_BRIDGE_MESSAGE = "invalidWebViewBridgeMessage"

    const val FAILED_TO_PARSE_CONFIG = "failedToParseConfig"

    const val FAILED_TO_FETCH_MESSAGE_BRIDGE = "failedToFetchMessageBridge"

    const val FAILED_TO_FETCH_INIT_SCRIPT = "failedToFetchInitScript"

    const val FAILED_TO_UPDATE_CONFIG = "failedToUpdateConfig"

    /**
     * From here most resource failures come in pairs: a plain value, and one whose name and string
     * end in Preconditions (Precondition for the persisted loads).
     */
    const val FAILED_TO_UPDATE_CONFIG_PRECONDITIONS = "failedToUpdateConfigPreconditions"

    const val FAILED_TO_UPDATE_MESSAGE_BRIDGE = "failedToUpdateMessageBridge"

    const val FAILED_TO_UPDATE_MESSAGE_BRIDGE_PRECONDITIONS = "failedToUpdateMessageBridgePreconditions"

    const val FAILED_TO_UPDATE_INIT_SCRIPT = "failedToUpdateInitScript"

    const val FAILED_TO_UPDATE_INIT_SCRIPT_PRECONDITIONS = "failedToUpdateInitScriptPreconditions"

    /**
     * Asset reads and file reads form separate families. For the config, for example,
     * failedToReadConfigAsset and failedToReadConfigFile differ only in their last word.
     */
    const val FAILED_TO_READ_CONFIG_ASSET = "failedToReadConfigAsset"

    const val FAILED_TO_READ_CONFIG_PRECONDITIONS_ASSET = "failedToReadConfigPreconditionsAsset"

    const val FAILED_TO_READ_MESSAGE_BRIDGE_ASSET = "failedToReadMessageBridgeAsset"

    const val FAILED_TO_READ_MESSAGE_BRIDGE_PRECONDITIONS_ASSET = "failedToReadMessageBridgePreconditionsAsset"

    const val FAILED_TO_READ_INIT_SCRIPT_ASSET = "failedToReadInitScriptAsset"

    const val FAILED_TO_READ_INIT_SCRIPT_PRECONDITIONS_ASSET = "failedToReadInitScriptPreconditionsAsset"

    const val FAILED_TO_READ_CONFIG_FILE = "failedToReadConfigFile"

    const val FAILED_TO_READ_CONFIG_PRECONDITIONS_FILE = "failedToReadConfigPreconditionsFile"

    const val FAILED_TO_READ_INIT_SCRIPT_FILE = "failedToReadInitScriptFile"

    const val FAILED_TO_READ_INIT_SCRIPT_PRECONDITIONS_FILE = "failedToReadInitScriptPreconditionsFile"

    const val FAILED_TO_READ_MESSAGE_BRIDGE_FILE = "failedToReadMessageBridgeFile"

    const val FAILED_TO_READ_MESSAGE_BRIDGE_PRECONDITIONS_FILE = "failedToReadMessageBridgePreconditionsFile"

    /**
     * The persisted-load family uses a singular Precondition suffix in both name and value, while
     * the update and read families use the plural. Code that builds these strings by pattern has
     * to allow for both.
     */
    const val FAILED_TO_LOAD_PERSISTED_CONFIG = "failedToLoadPersistedConfig"

    const val FAILED_TO_LOAD_PERSISTED_CONFIG_PRECONDITION = "failedToLoadPersistedConfigPrecondition"

    const val FAILED_TO_LOAD_PERSISTED_INIT_SCRIPT = "failedToLoadPersistedInitScript"

    const val FAILED_TO_LOAD_PERSISTED_INIT_SCRIPT_PRECONDITION = "failedToLoadPersistedInitScriptPrecondition"

    const val FAILED_TO_LOAD_PERSISTED_KP_WRAPPER = "failedToLoadPersistedKpWrapper"

    const val FAILED_TO_LOAD_PERSISTED_KP_WRAPPER_PRECONDITION = "failedToLoadPersistedKpWrapperPrecondition"

    const val FAILED_TO_LOAD_PERSISTED_MESSAGE_BRIDGE = "failedToLoadPersistedMessageBridge"

    const val FAILED_TO_LOAD_PERSISTED_MESSAGE_BRIDGE_PRECONDITION = "failedToLoadPersistedMessageBridgePrecondition"

    const val FAILED_TO_LOAD_PERSISTED_POST_PURCHASE_WRAPPER = "failedToLoadPersistedPostPurchaseWrapper"

    const val FAILED_TO_LOAD_PERSISTED_POST_PURCHASE_WRAPPER_PRECONDITION = "failedToLoadPersistedPostPurchaseWrapperPrecondition"

    /**
     * Session data parsing and calls made before initialisation are standalone values outside the
     * resource families.
     */
    const val FAILED_TO_PARSE_SESSION_DATA = "failedToParseSessionData"

    const val PERFORMING_METHOD_BEFORE_SDK_INITIALIZED = "performingMethodBeforeSdkInitialized"

    /**
     * Unlike its neighbours, this value puts the verb last: the constant is FAILED_TO_UPDATE_HOOKS
     * but the string is updateHooksFailed. A search on the failedTo prefix will therefore miss it.
     */
    const val FAILED_TO_UPDATE_HOOKS = "updateHooksFailed"

    /**
     * The backgrounded and foregrounded broadcast failures are kept as two values, not one with a
     * parameter.
     */
    const val FAILED_TO_BROADCAST_APPLICATION_BACKGROUNDED = "failedToBroadcastApplicationBackgrounded"

    const val FAILED_TO_BROADCAST_APPLICATION_FOREGROUNDED = "failedToBroadcastApplicationForegrounded"

    const val FAILED_TO_RESOLVE_SANDBOXED_INTERNAL_BROWSER_URL = "failedToResolveSandboxedInternalBrowserUrl"

    const val MULTIPLE_TASK_DETECTED = "multipleTaskDetected"

    /**
     * Creating and showing the fullscreen dialog fail under different values, so a report can tell
     * which of the two steps went wrong.
     */
    const val FAILED_TO_SHOW_FULLSCREEN_DIALOG = "failedToShowFullscreenDialog"

    const val FAILED_TO_VERIFY_URL_FOR_INTERNAL_BROWSER = "failedToVerifyUrlForInternalBrowser"

    const val FAILED_TO_CREATE_FULLSCREEN_DIALOG = "failedToCreateFullscreenDialog"

    /**
     * Several areas have their own rejected-unsecure-URL value, spelled Unsecure in each: the
     * internal browser here, then the standalone web view, the separate fullscreen and the moving
     * fullscreen.
     */
    const val INTERNAL_BROWSER_RECEIVED_ERROR = "internalBrowserReceivedError"

    const val INTERNAL_BROWSER_RENDER_PROCESS_FAILED = "internalBrowserRenderProcessFailed"

    const val INTERNAL_BROWSER_REJECTED_UNSECURE_URL = "internalBrowserRejectedUnsecureUrl"

    /**
     * The separate fullscreen values are interleaved with others and cover hiding, an app not
     * found, URI syntax, rejected URLs, loading, showing, a repeated show and animation.
     */
    const val FAILED_TO_HIDE_SEPARATE_FULLSCREEN = "failedToHideSeparateFullscreen"

    const val STANDALONE_WEB_VIEW_REJECTED_UNSECURE_URL = "standaloneWebViewRejectedUnsecureUrl"

    const val SEPARATE_FULLSCREEN_APP_NOT_FOUND_ERROR = "separateFullscreenAppNotFoundError"

    const val SEPARATE_FULLSCREEN_URI_SYNTAX_ERROR = "separateFullscreenUriSyntaxError"

    const val SEPARATE_FULLSCREEN_REJECTED_UNSECURE_URL = "separateFullscreenRejectedUnsecureUrl"

    const val FAILED_TO_LOAD_SEPARATE_FULLSCREEN_URL = "failedToLoadSeparateFullscreenUrl"

    /**
     * The two TRYING_TO_..._TWICE values cover a second open of the in-app browser and a second
     * show of the separate fullscreen.
     */
    const val TRYING_TO_OPEN_IN_APP_BROWSER_TWICE = "tryingToOpenInAppBrowserTwice"

    const val FAILED_TO_SHOW_SANDBOXED_INTERNAL_BROWSER = "failedToShowSandboxedInternalBrowser"

    const val FAILED_TO_SHOW_SEPARATE_FULLSCREEN = "failedToShowSeparateFullscreen"

    const val TRYING_TO_SHOW_SEPARATE_FULLSCREEN_TWICE = "tryingToShowSeparateFullscreenTwice"

    const val FAILED_TO_ANIMATE_SEPARATE_FULLSCREEN = "failedToAnimateSeparateFullscreen"

    /**
     * The web view values separate an unavailable web view, a received error and a failed render
     * process.
     */
    const val WEB_VIEW_NOT_AVAILABLE = "webViewNotAvailable"

    const val WEB_VIEW_RECEIVED_ERROR = "webViewReceivedError"

    const val WEB_VIEW_RENDER_PROCESS_FAILED = "webViewRenderProcessFailed"

    const val FULLSCREEN_LOAD_URI_SYNTAX_EXCEPTION = "fullscreenLoadUriSyntaxException"

    const val FAILED_TO_RESOLVE_FULLSCREEN_URL = "failedToResolveFullscreenUrl"

    /**
     * The redirect values split by side and cause. On the receiver side they cover being called
     * for a result or with an unsanitized intent. On the launcher side they cover not being called
     * for a result or being called from another package.
     */
    const val REDIRECT_RECEIVER_CALLED_FOR_RESULT = "redirectReceiverCalledForResult"

    const val REDIRECT_RECEIVER_CALLED_WITH_UNSANITIZED_INTENT = "redirectReceiverCalledWithUnsanitizedIntent"

    const val REDIRECT_LAUNCHER_NOT_CALLED_FOR_RESULT = "redirectLauncherNotCalledForResult"

    const val REDIRECT_LAUNCHER_CALLED_FROM_ANOTHER_PACKAGE = "redirectLauncherCalledFromAnotherPackage"

    const val JS_INIT_SCRIPT_MISSING = "jsInitScriptMissing"

    /**
     * Card scanning has four values in total: these two for setup and the support check, and
     * failedToProcessCardScanning and failedToParseOriginCardScanning further down.
     */
    const val FAILED_TO_SETUP_CARD_SCANNING_VIEW = "failedToSetupCardScanningView"

    const val FAILED_TO_CHECK_IF_CARD_SCANNING_IS_SUPPORTED = "failedToCheckIfCardScanningIsSupported"

    /**
     * Experiment values separate reading from parameters, handling a single experiment and
     * initialising experiments as a whole.
     */
    const val FAILED_TO_READ_EXPERIMENTS_FROM_PARAMETERS = "failedToReadExperimentsFromParameters"

    const val FAILED_TO_HANDLE_EXPERIMENT = "failedToHandleExperiment"

    const val FAILED_TO_INIT_EXPERIMENTS = "failedToInitExperiments"

    const val FAILED_TO_RESPOND_TO_GET_API_FEATURES = "failedToRespondToGetApiFeatures"

    /**
     * The post purchase and KP wrapper identifiers repeat the config pattern of fetch, update,
     * read asset and read file, each with a Preconditions twin. Their persisted-load values appear
     * earlier and use the singular suffix.
     */
    const val FAILED_TO_FETCH_POST_PURCHASE_WRAPPER = "failedToFetchPostPurchaseWrapper"

    const val FAILED_TO_FETCH_KP_WRAPPER = "failedToFetchKpWrapper"

    const val FAILED_TO_UPDATE_POST_PURCHASE_WRAPPER = "failedToUpdatePostPurchaseWrapper"

    const val FAILED_TO_UPDATE_KP_WRAPPER = "failedToUpdateKpWrapper"

    const val FAILED_TO_UPDATE_POST_PURCHASE_WRAPPER_PRECONDITIONS = "failedToUpdatePostPurchaseWrapperPreconditions"

    const val FAILED_TO_UPDATE_KP_WRAPPER_PRECONDITIONS = "failedToUpdateKpWrapperPreconditions"

    const val FAILED_TO_READ_POST_PURCHASE_WRAPPER_ASSET = "failedToReadPostPurchaseWrapperAsset"

    const val FAILED_TO_READ_KP_WRAPPER_ASSET = "failedToReadKpWrapperAsset"

    const val FAILED_TO_READ_POST_PURCHASE_WRAPPER_PRECONDITIONS_ASSET = "failedToReadPostPurchaseWrapperPreconditionsAsset"

    const val FAILED_TO_READ_KP_WRAPPER_PRECONDITIONS_ASSET = "failedToReadKpWrapperPreconditionsAsset"

    const val FAILED_TO_READ_POST_PURCHASE_WRAPPER_FILE = "failedToReadPostPurchaseWrapperFile"

    const val FAILED_TO_READ_KP_WRAPPER_FILE = "failedToReadKpWrapperFile"

    const val FAILED_TO_READ_POST_PURCHASE_WRAPPER_PRECONDITIONS_FILE = "failedToReadPostPurchaseWrapperPreconditionsFile"

    const val FAILED_TO_READ_KP_WRAPPER_PRECONDITIONS_FILE = "failedToReadKpWrapperPreconditionsFile"

    const val FAILED_TO_PROCESS_CARD_SCANNING = "failedToProcessCardScanning"

    const val FAILED_TO_PARSE_ORIGIN_CARD_SCANNING = "failedToParseOriginCardScanning"

    /**
     * The web view manipulation values cover adding a screenshot, sending a message, replacing an
     * overlay, changing height, moving, restoring and parsing a message to a wrapper.
     */
    const val FAILED_TO_ADD_SCREENSHOT_TO_PAYMENT_VIEW = "failedToAddScreenshotToPaymentView"

    const val FAILED_TO_SEND_WEB_VIEW_MESSAGE = "failedToSendWebViewMessage"

    /**
     * SIGN_IN_CANCELLED sits apart from the other sign-in values and, unlike most of them, has no
     * Error suffix in its string.
     */
    const val SIGN_IN_CANCELLED = "signInCancelled"

    const val FAILED_TO_REPLACE_OVERLAY = "failedToReplaceOverlay"

    const val FAILED_TO_CHANGE_HEIGHT = "failedToChangeHeight"

    const val FAILED_TO_MOVE_WEB_VIEW = "failedToMoveWebView"

    const val FAILED_TO_RESTORE_WEB_VIEW = "failedToRestoreWebView"

    const val FAILED_TO_PARSE_WEB_VIEW_MESSAGE_TO_WRAPPER = "failedToParseWebViewMessageToWrapper"

    const val MOVING_FULLSCREEN_REJECTED_UNSECURE_URL = "movingFullscreenRejectedUnsecureUrl"

    const val INCORRECT_MOVING_FULLSCREEN_TRANSITION = "incorrectMovingFullscreenTransition"

    /**
     * Some sign-in constants declare String explicitly and others leave it inferred; the resulting
     * type is String either way.
     */
    const val SIGN_IN_ALREADY_IN_PROGRESS_ERROR: String = "signInAlreadyInProgressError"

    const val SIGN_IN_ACTIVITY_START_FAILED_ERROR: String = "signInActivityStartFailedError"

    const val SIGN_IN_ACTIVITY_RESULT_FAILED_ERROR: String = "signInActivityResultFailedError"

    const val SIGN_IN_AUTHORIZATION_EXCEPTION_ERROR: String = "signInAuthorizationExceptionError"

    const val SIGN_IN_REDIRECT_ERROR: String = "signInRedirectError"

    const val SIGN_IN_MISSING_CONTEXT_ERROR = "signInMissingContextError"

    /**
     * Token exchange failures are broken down by cause: an error response, an exception while
     * handling the response, a missing redirect URI and a missing code verifier. Further values
     * below cover nonce, audience, client id, expiry and issuer checks.
     */
    const val SIGN_IN_TOKEN_EXCHANGE_RESPONSE_ERROR = "signInTokenExchangeResponseError"

    const val SIGN_IN_TOKEN_EXCHANGE_RESPONSE_EXCEPTION_ERROR = "signInTokenExchangeResponseExceptionError"

    const val SIGN_IN_TOKEN_EXCHANGE_MISSING_REDIRECT_URI_ERROR = "signInTokenExchangeMissingRedirectUriError"

    const val SIGN_IN_TOKEN_EXCHANGE_MISSING_CODE_VERIFIER_ERROR = "signInTokenExchangeMissingCodeVerifierError"

    /**
     * This value has no Error suffix, unlike its sign-in neighbours, so it must be matched as
     * signInInvalidCustomTabsReturnUrl exactly.
     */
    const val SIGN_IN_INVALID_CUSTOM_TABS_RETURN_URL: String = "signInInvalidCustomTabsReturnUrl"

    const val SIGN_IN_RENDER_BUTTON_EXCEPTION_ERROR = "signInRenderButtonExceptionError"

    const val SIGN_IN_TOKEN_EXCHANGE_VALIDATION_EXCEPTION_ERROR = "signInTokenExchangeValidationExceptionError"

    /**
     * A redirect without a code and a redirect with an invalid code are reported separately.
     */
    const val SIGN_IN_REDIRECT_MISSING_CODE_ERROR = "signInRedirectMissingCodeError"

    const val SIGN_IN_REDIRECT_INVALID_CODE_ERROR = "signInRedirectInvalidCodeError"

    /**
     * The IDP values keep the uppercase IDP inside the camelCase string, for example
     * signInReadIDPEndpointError, so case-sensitive matching must use that spelling.
     */
    const val SIGN_IN_READ_IDP_ENDPOINT_ERROR = "signInReadIDPEndpointError"

    /**
     * Fetching the IDP configuration splits into four outcomes: a thrown exception, an empty
     * response, an error response and a response that could not be parsed.
     */
    const val SIGN_IN_FETCH_IDP_CONFIGURATION_EXCEPTION_ERROR = "signInFetchIDPConfigurationExceptionError"

    const val SIGN_IN_FETCH_IDP_CONFIGURATION_EMPTY_RESPONSE_ERROR = "signInFetchIDPConfigurationEmptyResponseError"

    const val SIGN_IN_FETCH_IDP_CONFIGURATION_RESPONSE_ERROR = "signInFetchIDPConfigurationResponseError"

    const val SIGN_IN_PARSE_IDP_CONFIGURATION_RESPONSE_ERROR = "signInParseIDPConfigurationResponseError"

    /**
     * The authorization endpoint has separate build and read values, and reading the issuer
     * endpoint has its own.
     */
    const val SIGN_IN_BUILD_AUTHORIZATION_ENDPOINT_ERROR: String = "signInBuildAuthorizationEndpointError"

    const val SIGN_IN_READ_AUTHORIZATION_ENDPOINT_ERROR: String = "signInReadAuthorizationEndpointError"

    const val SIGN_IN_READ_ISSUER_ENDPOINT_ERROR: String = "signInReadIssuerEndpointError"

    /**
     * Invalid client id, scope and market inputs each get their own value.
     */
    const val SIGN_IN_INVALID_CLIENT_ID_ERROR: String = "signInInvalidClientIdError"

    const val SIGN_IN_INVALID_SCOPE_ERROR: String = "signInInvalidScopeError"

    const val SIGN_IN_INVALID_MARKET_ERROR: String = "signInInvalidMarketError"

    /**
     * Redirect validation separates a mismatched redirect URI from a failed state check.
     */
    const val SIGN_IN_REDIRECT_URI_VALIDATION_ERROR: String = "signInRedirectUriValidationError"

    const val SIGN_IN_REDIRECT_STATE_VALIDATION_ERROR: String = "signInRedirectStateValidationError"

    const val SIGN_IN_READ_EXCHANGE_TOKEN_ENDPOINT_ERROR: String = "signInReadExchangeTokenEndpointError"

    const val SIGN_IN_TOKEN_EXCHANGE_NONCE_VALIDATION_ERROR: String = "signInTokenExchangeNonceValidationError"

    const val SIGN_IN_TOKEN_EXCHANGE_AUDIENCE_VALIDATION_ERROR: String = "signInTokenExchangeAudienceValidationError"

    const val SIGN_IN_TOKEN_EXCHANGE_AUDIENCE_RESPONSE_ERROR: String = "signInTokenExchangeAudienceResponseError"

    const val SIGN_IN_TOKEN_EXCHANGE_MISSING_CLIENT_ID_ERROR: String = "signInTokenExchangeMissingClientIdError"

    const val SIGN_IN_TOKEN_EXCHANGE_EXPIRY_DATE_VALIDATION_ERROR: String = "signInTokenExchangeExpiryDateValidationError"

    const val SIGN_IN_TOKEN_EXCHANGE_ISSUER_VALIDATION_ERROR: String = "signInTokenExchangeIssuerValidationError"

    /**
     * The last two separate an empty token exchange response from one that could not be parsed.
     */
    const val SIGN_IN_TOKEN_EXCHANGE_EMPTY_RESPONSE_ERROR: String = "signInTokenExchangeEmptyResponseError"

    const val SIGN_IN_TOKEN_EXCHANGE_PARSE_RESPONSE_ERROR: String = "signInTokenExchangeParseResponseError"
}
