/*
 * Pairs an optional pickup point with its event type, EVENTTYPE0 by default.
 */
package com.solneno.ui.bean

import com.solneno.base.PickUpPointEventEnum

data class PickUpPointEvent(
    @JvmField
    var pickUpPoint: PickUpPoint? = null,
    @JvmField
    var eventType: PickUpPointEventEnum = PickUpPointEventEnum.EVENTTYPE0
)
