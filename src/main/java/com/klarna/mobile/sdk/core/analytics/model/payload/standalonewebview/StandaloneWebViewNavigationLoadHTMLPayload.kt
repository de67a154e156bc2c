/*
 * Reports HTML data loaded into the standalone web view as one parameter, cut to its first 200
 * characters.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload.standalonewebview

import com.klarna.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class StandaloneWebViewNavigationLoadHTMLPayload(
    val data: String?
) : AnalyticsPayload {

    override fun toParameters(): MutableMap<String, String?> {
        // A null data stays null, and a string of 200 characters or fewer is kept whole.
        return mutableMapOf(
            "data" to data?.take(MAX_DATA_LENGTH)
        )
    }

    private companion object {

        private const val MAX_DATA_LENGTH = 200
    }

    override val sourceName: String = "standaloneWebView"
}
