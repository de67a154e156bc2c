package com.klarna.mobile.sdk.core.osm

import com.klarna.mobile.sdk.api.KlarnaEnvironment
import com.klarna.mobile.sdk.api.KlarnaRegion
import com.klarna.mobile.sdk.api.KlarnaTheme

/**
 * Default values for the OSM SDK.
 */
internal object OSMDefaultValues {

    /**
     * The environment the OSM is running in.
     */
    val environment = KlarnaEnvironment.DEMO

    /**
     * The region the OSM is running in.
     */
    val region = KlarnaRegion.EU

    /**
     * The theme of the OSM.
     */
    val theme = KlarnaTheme.LIGHT
}
