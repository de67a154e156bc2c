/*
 * Request payload in which every field is nullable but has a default, so an omitted argument sends
 * the preset value instead of null.
 */
package com.solneno.ui.bean.request

/**
 * Only last_purchase_ts defaults to null; the others have non-null presets, such as a 24-hour
 * lookback window and a 0.5 share.
 */
data class MeasurementPartnerData(
    val is_claimable: Boolean? = false,
    val attribution_model: String? = "",
    val attribution_lookback_window_hours: Int? = 24,
    val attribution_share: Float? = 0.5f,
    val accounting_mode: String? = "ACCRUAL",
    val campaign_id: String? = "utm_campaign值",
    val creative_set_id: String? = "link_id值",
    val is_new_customer: Boolean? = true,
    val last_purchase_ts: String? = null,
    val is_new_visitor: Boolean? = true,
    val last_visit_ts: Int? = 1
)
