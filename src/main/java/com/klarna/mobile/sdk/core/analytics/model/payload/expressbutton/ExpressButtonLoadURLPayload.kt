/*
 * Express button analytics payload holding one URL under "url" in the "expressButtonUrl" category;
 * a null URL stays a null entry.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload.expressbutton

import com.klarna.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class ExpressButtonLoadURLPayload(
    val url: String?
) : AnalyticsPayload {
    override val params: Map<String, String?>
        get() = mapOf("url" to url)

    override val category: String = "expressButtonUrl"
}
