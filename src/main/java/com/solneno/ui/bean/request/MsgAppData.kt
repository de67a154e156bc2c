/*
 * Request payload that pairs two 0/1 tracking flags with optional extra info.
 */
package com.solneno.ui.bean.request

/**
 * The flags default to 0 and 1, so unset user tracking reads as off and app tracking reads as on.
 */
data class MsgAppData(
    val advertiserTrackingEnabled: Int? = 0, // 用户对应用跟踪是否启用的指示。0：用户不同意App跟踪。 1：用户同意App跟踪
    val applicationTrackingEnabled: Int? = 1, // 表示应用是否启用跟踪的指标。0：应用程序禁用跟踪。 1：该应用启用跟踪
    val extinfo: ExtInfo? = null
)
