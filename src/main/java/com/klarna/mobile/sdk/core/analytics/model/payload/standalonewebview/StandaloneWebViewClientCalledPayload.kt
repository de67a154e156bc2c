/*
 * Reports a call into a standalone WebView client, with its method name and optional URL, error
 * and extra parameters. toMap emits every key even when extraParams keeps its null default.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload.standalonewebview

import com.klarna.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

data class StandaloneWebViewClientCalledPayload(
    val method: String,
    val url: String?,
    val error: String?,
    val extraParams: String? = null,
) : AnalyticsPayload {

    override val type: String = "standaloneWebView"

    override fun toMap(): Map<String, String?> = mapOf(
        "method" to method,
        "url" to url,
        "error" to error,
        "extraParams" to extraParams,
    )
}
