/*
 * Mutable holder for a centre point, a rectangle's width and height, a region string, and a crop
 * flag that defaults to false.
 */
package com.solneno.ui.bean.legacy

data class PointSimple(
    var centralPointX: Int,
    var centralPointY: Int,
    var rectWidth: Int,
    var rectHeight: Int,
    var region: String,
    var customCrop: Boolean = false
)
