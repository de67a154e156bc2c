/*
 * Immutable holder for one pickup point's icon, id, name, distance and address; every field may be
 * null.
 */
package com.solneno.ui.bean.kt

import com.solneno.ui.bean.PointAddress

data class PickupPointLocation(
    val channelIcon: String?,
    val pointId: String?,
    val pointName: String?,
    val distanceKm: String?,
    val pointAddress: PointAddress?
)
