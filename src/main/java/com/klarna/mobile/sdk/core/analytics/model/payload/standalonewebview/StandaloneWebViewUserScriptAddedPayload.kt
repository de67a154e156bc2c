/*
 * Reports an added user script as two parameters: its source cut to 200 characters, and its
 * injection time by name.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload.standalonewebview

import com.klarna.mobile.sdk.api.standalonewebview.KlarnaUserScript
import com.klarna.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class StandaloneWebViewUserScriptAddedPayload(
    val userScript: KlarnaUserScript
) : AnalyticsPayload {

    override val sourceName: String = "standaloneWebView"

    override fun toParameters(): MutableMap<String, String?> {
        // The source is taken without a null check, so a 300-character script yields its first 200
        // characters. The injectionTime value is sent as its name string.
        return mutableMapOf(
            "js" to userScript.source.take(MAX_SCRIPT_LENGTH),
            "injectionTime" to userScript.injectionTime.name
        )
    }

    private companion object {

        const val MAX_SCRIPT_LENGTH = 200
    }
}
