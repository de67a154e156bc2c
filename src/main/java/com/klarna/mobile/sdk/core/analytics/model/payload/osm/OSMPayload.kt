/*
 * Builds an "osm" analytics payload from OSM client parameters plus an optional browser URL and
 * endpoint, exposing each as a flat string map. Outside callers go through create, whose null
 * defaults cover the two optional fields, because the constructor is internal.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload.osm

import com.klarna.mobile.sdk.core.analytics.model.payload.AnalyticsPayload
import com.klarna.mobile.sdk.core.osm.OSMClientParams

data class OSMPayload internal constructor(
    val clientParams: OSMClientParams,
    val browserUrl: String?,
    val endpoint: String?
) : AnalyticsPayload {
    override val type: String
        get() = "osm"

    override fun payload(): Map<String, String?> {
        val environment = clientParams.environment
        val region = clientParams.region

        // Nullable inputs stay in the map as null values rather than being dropped; theme is read
        // without a null check, unlike environment and region.
        return mapOf(
            "clientId" to clientParams.clientId,
            "placementKey" to clientParams.placementKey,
            "locale" to clientParams.locale,
            "purchaseAmount" to clientParams.purchaseAmount?.toString(),
            "environment" to environment?.name,
            "region" to region?.name,
            "theme" to clientParams.theme.name,
            "browserUrl" to browserUrl,
            "endpoint" to endpoint
        )
    }

    companion object {
        fun create(clientParams: OSMClientParams, browserUrl: String? = null, endpoint: String? = null): OSMPayload {
            return OSMPayload(clientParams, browserUrl, endpoint)
        }
    }
}
