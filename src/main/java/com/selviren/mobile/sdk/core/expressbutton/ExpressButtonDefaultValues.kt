package com.selviren.mobile.sdk.core.expressbutton

import com.selviren.mobile.sdk.api.KlarnaRegion

/**
 * Holds fixed express button defaults; the region defaults to KlarnaRegion.NA.
 */
object ExpressButtonDefaultValues {

    val defaultRegion = KlarnaRegion.NA
}
