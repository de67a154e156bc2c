/*
 * Mutable holder of a secondary menu's texts; all fields nullable, contentType defaults to 0.
 */
package com.solneno.ui.bean

data class SecondaryMenusTextsBean(
    var content: String? = null,
    var tipMsg: String? = null,
    var iconUrl: String? = null,
    var abTestResultName: String? = null,
    var contentType: Int? = 0,
    var isFlashShipping: Boolean? = null,
)
