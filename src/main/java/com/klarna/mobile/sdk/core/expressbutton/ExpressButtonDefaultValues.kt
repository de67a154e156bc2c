/*
 * Holds one shared fallback value: the region KlarnaRegion.NA.
 */
package com.klarna.mobile.sdk.core.expressbutton

import com.klarna.mobile.sdk.api.KlarnaRegion

object ExpressButtonDefaultValues {

    val defaultRegion = KlarnaRegion.NA
}
