/*
 * Packs a js string into analytics parameters under the standaloneWebView source, keeping only its
 * first 200 characters.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload.standalonewebview

import com.klarna.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class StandaloneWebViewEvaluateJSPayload(
    val js: String?
) : AnalyticsPayload {

    override val sourceName: String = "standaloneWebView"

    override fun toParameters(): MutableMap<String, String?> {
        // A null js stays null under the js key, and a 500-character script becomes its first 200
        // characters.
        return mutableMapOf(
            "js" to js?.take(MAX_JS_LENGTH)
        )
    }

    private companion object {

        const val MAX_JS_LENGTH = 200
    }
}
