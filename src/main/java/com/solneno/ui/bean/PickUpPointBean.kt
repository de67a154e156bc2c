/*
 * Holds a mutable list of pickup points, empty by default.
 */
package com.solneno.ui.bean

data class PickUpPointBean(
    var pickupPoints: MutableList<PickUpPoint>? = mutableListOf()
)
