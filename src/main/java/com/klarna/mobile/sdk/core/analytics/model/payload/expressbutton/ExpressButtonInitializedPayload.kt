/*
 * Analytics payload that records how an express button was set up: ten parameters covering client
 * ID, locale, button appearance, region, environment, theme, resource endpoint and return URL, all
 * under the "expressButtonParams" category.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload.expressbutton

import com.klarna.mobile.sdk.api.KlarnaEnvironment
import com.klarna.mobile.sdk.api.KlarnaRegion
import com.klarna.mobile.sdk.api.KlarnaResourceEndpoint
import com.klarna.mobile.sdk.api.KlarnaTheme
import com.klarna.mobile.sdk.api.button.KlarnaButtonLabel
import com.klarna.mobile.sdk.api.button.KlarnaButtonShape
import com.klarna.mobile.sdk.api.button.KlarnaButtonTheme
import com.klarna.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class ExpressButtonInitializedPayload(
    val clientId: String?,
    val locale: String?,
    val buttonTheme: KlarnaButtonTheme?,
    val buttonShape: KlarnaButtonShape?,
    val buttonLabel: KlarnaButtonLabel?,
    val region: KlarnaRegion?,
    val environment: KlarnaEnvironment?,
    val theme: KlarnaTheme?,
    val resourceEndpoint: KlarnaResourceEndpoint?,
    val returnURL: String?
) : AnalyticsPayload {
    /**
     * The map is built anew on each read of params, with ten fixed keys kept in declaration order.
     */
    override val params: Map<String, String?>
        get() = mapOf(
            "clientId" to clientId,
            "locale" to locale,
            "buttonTheme" to (buttonTheme?.name),
            "buttonShape" to (buttonShape?.name),
            "buttonLabel" to (buttonLabel?.name),
            "region" to (region?.name),
            "environment" to (environment?.name),
            "theme" to (theme?.name),
            "resourceEndpoint" to (resourceEndpoint?.name),
            "returnUrl" to returnURL
        )

    override val category: String = "expressButtonParams"
}
