/*
 * Builds the messages that the native side sends to the web view component to initialize, load and
 * authorize payments. Every builder goes through createMessage, which fixes the action name,
 * sender and receiver and requests a message id, so the builders differ only in their string
 * payload. Load and authorize messages carry the session data twice: once as the raw string and
 * once Base64-encoded by encodeSessionData. Encoding failures are reported there rather than
 * thrown.
 */
package com.klarna.mobile.sdk.core.payments

import com.klarna.mobile.sdk.core.analytics.extensions.createErrorEvent
import com.klarna.mobile.sdk.core.communication.WebViewMessage
import com.klarna.mobile.sdk.core.di.SdkComponent
import com.klarna.mobile.sdk.core.di.sendAnalyticsEvent
import com.klarna.mobile.sdk.core.log.logError
import com.klarna.mobile.sdk.core.util.platform.encodeBase64

internal class PaymentsWebViewMessage {
    internal companion object {
        fun createLoadMessage(sdkComponent: SdkComponent?, categoryString: String, data: String?): WebViewMessage {
            // A null data value and a failed encoding both put the literal text "null" into the
            // payload, so both session keys are present in every load message.
            val encodedData: String? = encodeSessionData(sdkComponent, data)
            return createMessage(
                payload = mapOf(
                    "actionType" to "load",
                    "paymentMethodCategories" to categoryString,
                    "sessionData" to (encodedData ?: "null"),
                    "sessionDataString" to (data ?: "null")
                )
            )
        }

        fun createAuthorizeMessage(
            sdkComponent: SdkComponent?,
            categoryString: String,
            data: String?,
            autoFinalize: Boolean?
        ): WebViewMessage {
            val encodedData: String? = encodeSessionData(sdkComponent, data)
            val payload = mutableMapOf(
                "actionType" to "authorize",
                "paymentMethodCategories" to categoryString,
                "sessionData" to (encodedData ?: "null"),
                "sessionDataString" to (data ?: "null")
            )
            // The key is added only when autoFinalize is given, as "true" or "false". A null value
            // leaves the key out entirely.
            autoFinalize?.let { payload["autoFinalize"] = "$it" }
            return createMessage(payload = payload)
        }

        /**
         * Returns null both for null data and when encoding throws. On failure it logs the error
         * and sends an analytics error event through sdkComponent, which may itself be null.
         */
        internal fun encodeSessionData(sdkComponent: SdkComponent?, data: String?): String? {
            return try {
                data?.encodeBase64()
            } catch (e: Throwable) {
                logError("Failed to encode session data to base64: ${e.message}")

                sdkComponent.sendAnalyticsEvent(
                    createErrorEvent(
                        "failedToParseSessionData",
                        "Failed to parse session data ${e.message}"
                    )
                )
                return null
            }
        }

        fun createMessage(payload: Map<String, String>): WebViewMessage {
            // WebViewMessage.generateMessageId is called on every build, so each message gets its
            // own requested id even for identical payloads.
            return WebViewMessage(
                "actionToComponent",
                "Native",
                "KlarnaPaymentsWrapper",
                WebViewMessage.generateMessageId(),
                payload
            )
        }

        fun createInitializeMessage(clientToken: String, returnUrl: String): WebViewMessage {
            return createMessage(
                payload = mapOf(
                    "actionType" to "initialize",
                    "clientToken" to clientToken,
                    "returnUrl" to returnUrl
                )
            )
        }
    }
}
