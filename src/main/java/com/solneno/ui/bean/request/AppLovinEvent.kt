/*
 * Immutable event record whose fields are all nullable with defaults, so it can be built with no
 * arguments; data defaults to a fresh Any() instance, not null.
 */
package com.solneno.ui.bean.request

data class AppLovinEvent(
    val event_time: Long? = 0,
    val event_source_url: String? = "",
    val name: String? = "",
    val user_data: UserData? = null,
    val measurement_partner_data: MeasurementPartnerData? = null,
    val data: Any? = Any(),
)
